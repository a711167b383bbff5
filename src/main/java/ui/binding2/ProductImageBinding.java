/*
 * Inflates product_image into a required parent and binds the badge text and the product image, in
 * that order, under the parent. The first view that is not found ends bind with an exception
 * naming its resource.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.image.SmartImageView;

/**
 * Holds the views of product_image, a merge layout inflated into its parent (a loyalty product's AlviLiaImageView).
 */
public final class ProductImageBinding {
    private final ViewGroup rootView;
    public final TextView badgeView;
    public final SmartImageView productImageView;

    public static ProductImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected before inflating, because the merged views need a parent to be
        // added to.
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.product_image, parent);
        // bind receives parent because inflating into it returns the parent, which now holds the
        // layout's views.
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private ProductImageBinding(ViewGroup rootView, TextView badgeView, SmartImageView productImageView) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.productImageView = productImageView;
    }

    public static ProductImageBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.badge_view;
            TextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) break missingId;
            id = R.id.product_image_view;
            SmartImageView productImageView = ViewBindings.findChildViewById(rootView, id);
            if (productImageView == null) break missingId;
            // Through inflate the root is always a ViewGroup; a direct bind call with another view
            // type would throw here.
            return new ProductImageBinding((ViewGroup) rootView, badgeView, productImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
