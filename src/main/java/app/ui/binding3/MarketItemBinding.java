/*
 * Binds a pickup market row. inflate creates item_pickup_market, and bind finds the name, street
 * and address TextViews, returning a binding only when all three exist and the root is a
 * LinearLayout. MarketMapBinding looks up the same three ids.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * A pickup market row: its name, street and zip code with city.
 */
public final class MarketItemBinding {

    private final LinearLayout rootView;

    public final TextView nameText;

    public final TextView streetText;

    public final TextView addressText;

    private MarketItemBinding(LinearLayout rootView, TextView nameText, TextView streetText, TextView addressText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.streetText = streetText;
        this.addressText = addressText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater gets false and the root is added by hand, so parent must be non-null when
     * attachToParent is true.
     */
    public static MarketItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pickup_market, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before every lookup, so the throw after the nested checks names the first
     * missing view. With the name found and the street missing, the message carries the resource
     * name of pickupMarketStreet.
     */
    public static MarketItemBinding bind(View rootView) {
        int id = R.id.pickupMarketName;
        TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = R.id.pickupMarketStreet;
            TextView streetText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (streetText != null) {
                id = R.id.pickupMarketAddress;
                TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (addressText != null) {
                    return new MarketItemBinding((LinearLayout) rootView, nameText, streetText, addressText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
