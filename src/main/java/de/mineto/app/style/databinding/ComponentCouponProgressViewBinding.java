/*
 * Binds the component_coupon_progress_view layout to a plain View and a LinearLayout. bind
 * resolves couponImageView first and progressTextContainer second. It returns a binding only when
 * both exist, and otherwise throws a NullPointerException naming the first missing ID. inflate
 * requires a parent, inflates the layout into it and binds the parent itself.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentCouponProgressViewBinding {
    private final View rootView;

    /**
     * Held as a plain View, so any view class with this ID satisfies the lookup without a cast.
     */
    public final View couponImageView;

    public final LinearLayout progressTextContainer;

    private ComponentCouponProgressViewBinding(View rootView,
                                               View couponImageView,
                                               LinearLayout progressTextContainer) {
        this.rootView = rootView;
        this.couponImageView = couponImageView;
        this.progressTextContainer = progressTextContainer;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentCouponProgressViewBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after the block it names the view whose lookup
        // returned null.
        missingId:
        {
            id = R.id.couponImageView;
            View couponImageView = ViewBindings.findChildViewById(rootView, id);
            if (couponImageView != null) {
                id = R.id.progressTextContainer;
                LinearLayout progressTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (progressTextContainer != null) {
                    return new ComponentCouponProgressViewBinding(rootView, couponImageView, progressTextContainer);
                }
                // Reached when progressTextContainer is missing; a missing couponImageView instead
                // skips the inner block and also reaches the error path.
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentCouponProgressViewBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate attaches the views to parent, so bind searches parent for
            // both IDs.
            inflater.inflate(R.layout.component_coupon_progress_view, parent);
            return bind(parent);
        }
    }
}
