/*
 * Wraps the inflated item_pickup_market_header root as a TextView. bind looks up no children and
 * only casts, so a root of another view type fails with a ClassCastException. inflate adds the
 * root to parent itself when attachToParent is true.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.R;

/**
 * The pickup market list's header row: its root is the title itself.
 */
public final class HeaderBinding {

    private final TextView rootView;

    private HeaderBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return this.rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pickup_market_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderBinding bind(View rootView) {
        return new HeaderBinding((TextView) rootView);
    }
}
