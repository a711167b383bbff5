/*
 * Inflates loyalty_product_view straight into a required parent and binds the image, overline,
 * title and subtitle views found under it. The layout has no root of its own, so the parent
 * becomes the binding's root and all four lookups run under the parent.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaImageView;

/**
 * Holds the views of loyalty_product_view, a merge layout inflated into its parent (a loyalty product's AlviLiaView).
 */
public final class AlviLiaViewBinding {
    private final ViewGroup rootView;
    public final AlviLiaImageView productImageView;
    public final TextView productOverlineView;
    public final TextView productTitleView;
    public final TextView productSubtitleView;

    public static AlviLiaViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked up front because a merge layout cannot be inflated without a parent to take its
        // views.
        if (parent == null)
            throw new NullPointerException("parent");
        // The two-argument inflate attaches to parent, so the views are added to it and the call
        // returns the parent itself; that is why bind is given parent.
        inflater.inflate(R.layout.loyalty_product_view, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private AlviLiaViewBinding(ViewGroup rootView, AlviLiaImageView productImageView, TextView productOverlineView, TextView productTitleView, TextView productSubtitleView) {
        this.rootView = rootView;
        this.productImageView = productImageView;
        this.productOverlineView = productOverlineView;
        this.productTitleView = productTitleView;
        this.productSubtitleView = productSubtitleView;
    }

    public static AlviLiaViewBinding bind(View rootView) {
        // id tracks the current lookup, so after a break it names the missing view.
        int id = 0;
        missingId: {
            id = R.id.alvilia_image_view;
            AlviLiaImageView productImageView = ViewBindings.findChildViewById(rootView, id);
            if (productImageView == null) break missingId;
            id = R.id.product_overline_view;
            TextView productOverlineView = ViewBindings.findChildViewById(rootView, id);
            if (productOverlineView == null) break missingId;
            id = R.id.product_title_view;
            TextView productTitleView = ViewBindings.findChildViewById(rootView, id);
            if (productTitleView == null) break missingId;
            id = R.id.product_subtitle_view;
            TextView productSubtitleView = ViewBindings.findChildViewById(rootView, id);
            if (productSubtitleView == null) break missingId;
            // Any ViewGroup is accepted as the root, since the parent's type depends on the
            // caller.
            return new AlviLiaViewBinding((ViewGroup) rootView, productImageView, productOverlineView, productTitleView, productSubtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
