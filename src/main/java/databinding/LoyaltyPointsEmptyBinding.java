/*
 * Inflates the empty-state loyalty layout into a parent and binds its description text and a
 * MaterialButton. Binding fails with a NullPointerException naming whichever of the two is found
 * missing first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.mineto.app.R;

/**
 * Holds the views of loyalty_points_empty, a merge layout inflated into its parent (LoyaltyPointsEmptyView).
 */
public final class LoyaltyPointsEmptyBinding {
    private final ViewGroup rootView;
    public final TextView emptyDescriptionView;
    public final MaterialButton loyaltyActivateNotificationView;

    public static LoyaltyPointsEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        // Attaches the layout to parent, so the returned binding's root is parent rather than a
        // new view.
        inflater.inflate(R.layout.loyalty_points_empty, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyPointsEmptyBinding(ViewGroup rootView, TextView emptyDescriptionView, MaterialButton loyaltyActivateNotificationView) {
        this.rootView = rootView;
        this.emptyDescriptionView = emptyDescriptionView;
        this.loyaltyActivateNotificationView = loyaltyActivateNotificationView;
    }

    /**
     * The description text is looked up first, so if both views are missing the message names
     * empty_description_view only.
     */
    public static LoyaltyPointsEmptyBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.empty_description_view;
            TextView emptyDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (emptyDescriptionView == null) break missingId;
            id = R.id.loyalty_activate_notification_view;
            MaterialButton loyaltyActivateNotificationView = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyActivateNotificationView == null) break missingId;
            // The cast assumes rootView is a ViewGroup. This holds once the lookups have found
            // children, since findChildViewById returns null for any other kind of root.
            return new LoyaltyPointsEmptyBinding((ViewGroup) rootView, emptyDescriptionView, loyaltyActivateNotificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
