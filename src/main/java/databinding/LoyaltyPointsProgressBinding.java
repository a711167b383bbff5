/*
 * Inflates the loyalty points progress layout into a parent and binds its single
 * BookletProgressView. The view is kept in a public final field alongside the parent as root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view.BookletProgressView;

/**
 * Holds the views of loyalty_points_progress, a merge layout inflated into its parent (LoyaltyPointsProgressView).
 */
public final class LoyaltyPointsProgressBinding {
    private final ViewGroup rootView;
    public final BookletProgressView bookletProgressView;

    public static LoyaltyPointsProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.loyalty_points_progress, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyPointsProgressBinding(ViewGroup rootView, BookletProgressView bookletProgressView) {
        this.rootView = rootView;
        this.bookletProgressView = bookletProgressView;
    }

    /**
     * With only one view, the labelled block can break only after id is set to
     * R.id.booklet_progress_view, so a failure always names that id.
     */
    public static LoyaltyPointsProgressBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.booklet_progress_view;
            BookletProgressView bookletProgressView = ViewBindings.findChildViewById(rootView, id);
            if (bookletProgressView == null) break missingId;
            return new LoyaltyPointsProgressBinding((ViewGroup) rootView, bookletProgressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
