/*
 * Binds the basket row's amount stepper. inflate creates product_amount and passes its root to
 * bind, which finds the minus button, amount text and plus button in that order and builds the
 * binding only if all three are present. A root that is not a LinearLayout fails the cast in bind.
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
 * Holds the views of product_amount, a basket row's amount stepper
 * (de.mineto.app.telnolix.customviews.ProductAmountHandlerView).
 */
public final class ProductAmountBinding {
    private final LinearLayout rootView;
    public final ImageView minusButton;
    public final TextView amountText;
    public final ImageView plusButton;

    private ProductAmountBinding(LinearLayout rootView, ImageView minusButton, TextView amountText, ImageView plusButton) {
        this.rootView = rootView;
        this.minusButton = minusButton;
        this.amountText = amountText;
        this.plusButton = plusButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes false to the inflater and calls addView itself, so a true attachToParent needs a
     * non-null parent.
     */
    public static ProductAmountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductAmountBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so leaving the block reports the first
        // absent view. With only plus_button missing, the exception carries the resource name of
        // plus_button.
        missing: {
            id = R.id.minus_button;
            ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
            if (minusButton == null) break missing;
            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missing;
            id = R.id.plus_button;
            ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
            if (plusButton == null) break missing;
            return new ProductAmountBinding((LinearLayout) rootView, minusButton, amountText, plusButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
