/*
 * Wraps an inflated loyalty status tile layout so callers get its sixteen child views as typed
 * public fields instead of looking each one up. Instances come only from bind, which looks up
 * every required ID under a given view and builds the binding when all are present. inflate builds
 * on bind: it attaches the layout's views to a caller-supplied parent and then binds that parent.
 * If any ID is absent, bind throws instead of returning a partly filled binding, so every field of
 * a returned binding is non-null.
 */
package de.mineto.app.style.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.R;
import de.mineto.app.style.view.loyalty.statustile.view.LoyaltyStatusTileProgressView;

public final class ComponentLoyaltyStatusTileViewBinding {

    /**
     * The view passed to bind; after inflate it is the parent container itself, not a view of its
     * own.
     */
    private final View rootView;

    public final Space bottomSpace;

    public final ConstraintLayout cardLayout;

    /**
     * Declared as plain View, so a view of any type with this ID satisfies the lookup.
     */
    public final View clickView;

    public final ConstraintLayout contentView;

    public final TextView countTextView;

    public final LinearLayout counterLayout;

    public final TextView emptySubtitleTextView;

    public final TextView emptyTitleTextView;

    public final ConstraintLayout emptyView;

    public final Space endSpace;

    public final TextView errorTextView;

    public final ImageView imageView;

    public final LoyaltyStatusTileProgressView loadingView;

    public final TextView newIndicatorTextView;

    public final Space startSpace;

    public final TextView titleTextView;

    /**
     * Private, so bind is the only way in, and it calls this only after every lookup succeeded.
     */
    private ComponentLoyaltyStatusTileViewBinding(View rootView, Space bottomSpace,
            ConstraintLayout cardLayout, View clickView,
            ConstraintLayout contentView, TextView countTextView,
            LinearLayout counterLayout, TextView emptySubtitleTextView,
            TextView emptyTitleTextView, ConstraintLayout emptyView,
            Space endSpace, TextView errorTextView, ImageView imageView,
            LoyaltyStatusTileProgressView loadingView,
            TextView newIndicatorTextView, Space startSpace,
            TextView titleTextView) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.cardLayout = cardLayout;
        this.clickView = clickView;
        this.contentView = contentView;
        this.countTextView = countTextView;
        this.counterLayout = counterLayout;
        this.emptySubtitleTextView = emptySubtitleTextView;
        this.emptyTitleTextView = emptyTitleTextView;
        this.emptyView = emptyView;
        this.endSpace = endSpace;
        this.errorTextView = errorTextView;
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.newIndicatorTextView = newIndicatorTextView;
        this.startSpace = startSpace;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the view given to bind, which after inflate is the caller's parent.
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike most bindings this takes no attach flag: the layout is always attached to parent, so
     * parent is required.
     */
    public static ComponentLoyaltyStatusTileViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Fails before any inflation happens, so a null parent leaves nothing half attached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent; its return value is not
        // needed because bind works on parent directly.
        inflater.inflate(R.layout.component_loyalty_status_tile_view, parent);
        // Lookups then search all of parent's descendants, including any children it already had,
        // so an existing view with a matching ID could be found.
        return bind(parent);
    }

    /**
     * Checks the IDs one at a time in a fixed order and stops at the first that cannot be found.
     */
    public static ComponentLoyaltyStatusTileViewBinding bind(View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the view that
        // failed.
        int id;
        // Any break leaves this block and falls through to the error path; only the return at its
        // end avoids that.
        missingId: {
            id = R.id.bottomSpace;
            // The cast throws ClassCastException if the view with this ID has a different type,
            // which is a separate failure from a missing ID.
            Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.cardLayout;
            ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.clickView;
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.contentView;
            ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.countTextView;
            TextView countTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countTextView == null) {
                break missingId;
            }

            id = R.id.counterLayout;
            LinearLayout counterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (counterLayout == null) {
                break missingId;
            }

            id = R.id.emptySubtitleTextView;
            TextView emptySubtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptySubtitleTextView == null) {
                break missingId;
            }

            id = R.id.emptyTitleTextView;
            TextView emptyTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleTextView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            ConstraintLayout emptyView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.endSpace;
            Space endSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (endSpace == null) {
                break missingId;
            }

            id = R.id.errorTextView;
            TextView errorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            // This lookup requires the view with this ID to be the custom progress view type, not
            // just any view.
            LoyaltyStatusTileProgressView loadingView = (LoyaltyStatusTileProgressView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.newIndicatorTextView;
            TextView newIndicatorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newIndicatorTextView == null) {
                break missingId;
            }

            id = R.id.startSpace;
            Space startSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (startSpace == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null views.
            return new ComponentLoyaltyStatusTileViewBinding(rootView, bottomSpace, cardLayout,
                    clickView, contentView, countTextView, counterLayout, emptySubtitleTextView,
                    emptyTitleTextView, emptyView, endSpace, errorTextView, imageView, loadingView,
                    newIndicatorTextView, startSpace, titleTextView);
        }
        // Example: if bottomSpace is found but cardLayout is not, id still holds R.id.cardLayout,
        // so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException rather than a dedicated exception type, so callers
        // catching one must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
