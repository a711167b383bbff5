/*
 * Inflates loyalty_point into a required parent and binds its single required child, the activated
 * regular point view, with the parent as the root.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of loyalty_point, a merge layout inflated into its parent (app.loyalty.points.LoyaltyPointView).
 */
public final class LoyaltyPointBinding {
    private final ViewGroup rootView;
    public final View activatedRegularPointView;

    public static LoyaltyPointBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        // Attaches the merged views to parent and binds on parent, since a merge layout has no
        // root of its own to return.
        inflater.inflate(R.layout.loyalty_point, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyPointBinding(ViewGroup rootView, View activatedRegularPointView) {
        this.rootView = rootView;
        this.activatedRegularPointView = activatedRegularPointView;
    }

    public static LoyaltyPointBinding bind(View rootView) {
        int id = 0;
        missingId: {
            // Only one view is required. If it is missing, the break leads to an exception that
            // names this id's resource.
            id = R.id.activated_regular_point_view;
            View activatedRegularPointView = ViewBindings.findChildViewById(rootView, id);
            if (activatedRegularPointView == null) break missingId;
            return new LoyaltyPointBinding((ViewGroup) rootView, activatedRegularPointView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
