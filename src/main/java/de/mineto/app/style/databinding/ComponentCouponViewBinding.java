/*
 * Binds the views of the coupon component layout to typed fields so callers can reach them without
 * repeated lookups. Callers either inflate the layout into a parent, which then serves as the
 * root, or bind a root they already have; both paths end in bind. bind looks up each of the nine
 * required children by id and builds the binding only when all of them are found. A missing child
 * stops binding with a NullPointerException that names that view's resource, so the layout and
 * this class must stay in step.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.mineto.app.style.R;
import de.mineto.app.style.view.button.ButtonSecondary;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view.CouponProgressView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding implementation for the {@link de.mineto.app.style.R.layout#component_coupon_view}
 * layout.
 */
public final class ComponentCouponViewBinding {
    /**
     * Kept private and exposed through getRoot; after inflate it holds the caller's parent rather
     * than a newly created view.
     */
    private final View rootView;

    /**
     * Like the other view fields, this is final and set once by the private constructor, so a
     * binding always refers to the views found when it was built.
     */
    public final ButtonSecondary addCouponButtonView;

    public final LinearLayout contentContainer;

    public final SmartImageView couponImageView;

    public final TextView overlineTextView;

    public final CouponProgressView progressContainer;

    public final TextView subtitleTextView;

    public final LinearLayout textContainer;

    public final TextView validityTextView;

    public final TextView withIndicatorTitleTextView;

    /**
     * Private so that only bind creates instances, and only after every view has been found
     * non-null.
     */
    private ComponentCouponViewBinding(View rootView, ButtonSecondary addCouponButtonView,
                                       LinearLayout contentContainer, SmartImageView couponImageView,
                                       TextView overlineTextView, CouponProgressView progressContainer,
                                       TextView subtitleTextView, LinearLayout textContainer,
                                       TextView validityTextView, TextView withIndicatorTitleTextView) {
        this.rootView = rootView;
        this.addCouponButtonView = addCouponButtonView;
        this.contentContainer = contentContainer;
        this.couponImageView = couponImageView;
        this.overlineTextView = overlineTextView;
        this.progressContainer = progressContainer;
        this.subtitleTextView = subtitleTextView;
        this.textContainer = textContainer;
        this.validityTextView = validityTextView;
        this.withIndicatorTitleTextView = withIndicatorTitleTextView;
    }

    /**
     * Returns exactly the view that bind received, so after inflate this is the parent passed in.
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout straight into parent and then binds parent itself, so the children are
     * looked up under the caller's container.
     */
    public static ComponentCouponViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with a root attaches the layout to it, and the children can only be found
        // under that parent, so a null parent is rejected here with a NullPointerException named
        // "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored because bind(parent) searches the parent, where the inflated
        // children now live.
        inflater.inflate(R.layout.component_coupon_view, parent);
        return bind(parent);
    }

    /**
     * Each lookup assigns id before it searches, so when a search returns null, id still names the
     * view that failed.
     */
    public static ComponentCouponViewBinding bind(View rootView) {
        int id;
        // A full match returns from inside this labeled block; any null falls through to the break
        // and leaves id at the first missing view. For example, if overlineTextView is absent, the
        // fourth lookup fails and id stays R.id.overlineTextView.
        missingId: {
            id = R.id.addCouponButtonView;
            ButtonSecondary addCouponButtonView = (ButtonSecondary) ViewBindings.findChildViewById(rootView, id);
            if (addCouponButtonView != null) {
                id = R.id.contentContainer;
                LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentContainer != null) {
                    id = R.id.couponImageView;
                    SmartImageView couponImageView = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
                    if (couponImageView != null) {
                        id = R.id.overlineTextView;
                        TextView overlineTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (overlineTextView != null) {
                            id = R.id.progressContainer;
                            CouponProgressView progressContainer = (CouponProgressView) ViewBindings.findChildViewById(rootView, id);
                            if (progressContainer != null) {
                                id = R.id.subtitleTextView;
                                TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleTextView != null) {
                                    id = R.id.textContainer;
                                    LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (textContainer != null) {
                                        id = R.id.validityTextView;
                                        TextView validityTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (validityTextView != null) {
                                            id = R.id.withIndicatorTitleTextView;
                                            TextView withIndicatorTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (withIndicatorTitleTextView != null) {
                                                // Reached only when all nine lookups succeed, in the
                                                // same order the fields are declared.
                                                return new ComponentCouponViewBinding(rootView, addCouponButtonView, contentContainer, couponImageView, overlineTextView, progressContainer, subtitleTextView, textContainer, validityTextView, withIndicatorTitleTextView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // exact missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
