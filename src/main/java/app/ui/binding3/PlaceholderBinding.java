/*
 * Wraps the inflated item_pickup_market_placeholder root without any child lookup or cast, so any
 * root view type is accepted. There is no bind: inflate builds the binding directly, after adding
 * the root to parent when attachToParent is true.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import resources.R;

/**
 * An empty row that keeps the first position of the recent pickup markets list.
 */
public final class PlaceholderBinding {

    private final View rootView;

    private PlaceholderBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return this.rootView;
    }

    public static PlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pickup_market_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PlaceholderBinding(root);
    }
}
