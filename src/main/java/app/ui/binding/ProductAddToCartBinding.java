/*
 * Ties the add-to-cart card's four child views to typed fields. inflate builds the layout and
 * hands its root to bind, and bind looks up each view by id and returns a binding only when all
 * four exist. The root must be a LinearLayout, since bind casts it. The view fields are never
 * null, because the private constructor is reached only after every lookup succeeds. Callers
 * either inflate a fresh layout or bind a root that already holds these ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;

/**
 * Holds the views of product_add_to_cart, a product card's add button and amount stepper
 * (de.mineto.app.telnolix.customviews.ProductAddToCartView).
 */
public final class ProductAddToCartBinding {
    private final LinearLayout rootView;
    public final ImageView addButton;
    public final ImageView decreaseButton;
    public final TextView amountText;
    public final ImageView increaseButton;

    private ProductAddToCartBinding(LinearLayout rootView, ImageView addButton, ImageView decreaseButton, TextView amountText, ImageView increaseButton) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.decreaseButton = decreaseButton;
        this.amountText = amountText;
        this.increaseButton = increaseButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
     * the root itself when asked. In that case parent must not be null, and the root is already
     * attached before bind runs.
     */
    public static ProductAddToCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_add_to_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductAddToCartBinding bind(View rootView) {
        int id;
        // id always holds the last id tried, so a break names the first missing view. With
        // addButton present and decreaseButton absent, the message ends with the resource name of
        // decreaseButton and no later lookup runs.
        missing: {
            id = R.id.addButton;
            ImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) break missing;
            id = R.id.decreaseButton;
            ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
            if (decreaseButton == null) break missing;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missing;
            id = R.id.increaseButton;
            ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
            if (increaseButton == null) break missing;
            return new ProductAddToCartBinding((LinearLayout) rootView, addButton, decreaseButton, amountText, increaseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
