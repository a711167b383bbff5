/*
 * Inflates the loyalty points layout into a parent and binds five views: title, header, points
 * list, redeemed product view and footer. bind checks them in that order, and the first one not
 * found stops binding with a NullPointerException naming its id. The parent passed to inflate is
 * kept as the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView;

/**
 * Holds the views of loyalty_points, a merge layout inflated into its parent (a booklet's body, app.order.view.LoyaltyPointsView).
 */
public final class LoyaltyPointsBinding {
    private final ViewGroup rootView;
    public final TextView loyaltyPointsTitle;
    public final View intuHeader;
    public final RecyclerView pointsView;
    public final AlviLiaView redeemedProductView;
    public final View intuFooter;

    /**
     * parent must be non-null, because the views are attached to it and then found through it.
     */
    public static LoyaltyPointsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.loyalty_points, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyPointsBinding(ViewGroup rootView, TextView loyaltyPointsTitle, View intuHeader, RecyclerView pointsView, AlviLiaView redeemedProductView, View intuFooter) {
        this.rootView = rootView;
        this.loyaltyPointsTitle = loyaltyPointsTitle;
        this.intuHeader = intuHeader;
        this.pointsView = pointsView;
        this.redeemedProductView = redeemedProductView;
        this.intuFooter = intuFooter;
    }

    public static LoyaltyPointsBinding bind(View rootView) {
        // The initial 0 is never read, since id is set before each lookup and every break follows
        // a lookup.
        int id = 0;
        missingId: {
            id = R.id.loyalty_points_title;
            TextView loyaltyPointsTitle = ViewBindings.findChildViewById(rootView, id);
            // A break skips all later lookups. For example, if intu_header is missing, points_view
            // and the ids after it are never searched, and the message names intu_header.
            if (loyaltyPointsTitle == null) break missingId;
            id = R.id.intu_header;
            View intuHeader = ViewBindings.findChildViewById(rootView, id);
            if (intuHeader == null) break missingId;
            id = R.id.points_view;
            RecyclerView pointsView = ViewBindings.findChildViewById(rootView, id);
            if (pointsView == null) break missingId;
            id = R.id.redeemed_product_view;
            AlviLiaView redeemedProductView = ViewBindings.findChildViewById(rootView, id);
            if (redeemedProductView == null) break missingId;
            id = R.id.intu_footer;
            View intuFooter = ViewBindings.findChildViewById(rootView, id);
            if (intuFooter == null) break missingId;
            // Reached only when all five lookups returned views.
            return new LoyaltyPointsBinding((ViewGroup) rootView, loyaltyPointsTitle, intuHeader, pointsView, redeemedProductView, intuFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
