/*
 * Binds a product details section whose root may be any View, with two RecyclerViews, a zoom
 * button, a SmartImageView, an optional ComposeView and Divider, and an included card bound by
 * ProductCardBinding. bind requires five lookups and accepts two that come back absent. It throws
 * on the first required miss. OrderModifyBinding creates this binding for its included section.
 */
package app.ui.binding2;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import de.mineto.app.productdetails.details.view.customviews.ProductImageZoomButton;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.image.SmartImageView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailsBinding {
    /**
     * Typed as plain View, so bind needs no root cast and accepts a root of any type.
     */
    private final View rootView;

    /**
     * May be null: bind stores whatever the lookup returns without a check, so callers must test
     * it before use.
     */
    public final ComposeView composeView;

    /**
     * May be null for the same reason as composeView.
     */
    public final Divider divider;

    public final ProductCardBinding includedBinding;

    public final ProductImageZoomButton zoomButton;

    public final RecyclerView recyclerViewFirst;

    public final RecyclerView recyclerViewSecond;

    public final SmartImageView smartImageView;

    private ProductDetailsBinding(View rootView, RecyclerView recyclerViewFirst,
            ComposeView composeView, Divider divider,
            RecyclerView recyclerViewSecond, ProductImageZoomButton zoomButton,
            ProductCardBinding includedBinding, SmartImageView smartImageView) {
        this.rootView = rootView;
        this.recyclerViewFirst = recyclerViewFirst;
        this.composeView = composeView;
        this.divider = divider;
        this.recyclerViewSecond = recyclerViewSecond;
        this.zoomButton = zoomButton;
        this.includedBinding = includedBinding;
        this.smartImageView = smartImageView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ProductDetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.recyclerViewFirst;
            RecyclerView recyclerViewFirst = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFirst == null) {
                break missingId;
            }
            // Optional views: these may be absent and are not checked
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, ViewIds.composeView);
            // These optional lookups pass their IDs directly and leave id unchanged, because a
            // miss here never reaches the error path.
            Divider divider = (Divider) ViewBindings.findChildViewById(rootView, ViewIds.divider);
            id = ViewIds.recyclerViewSecond;
            RecyclerView recyclerViewSecond = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSecond == null) {
                break missingId;
            }
            id = ViewIds.zoomButton;
            ProductImageZoomButton zoomButton = (ProductImageZoomButton) ViewBindings.findChildViewById(rootView, id);
            if (zoomButton == null) {
                break missingId;
            }
            // The card is found under ViewIds.includedProductCard, and ProductCardBinding.bind
            // then requires its 35 views and their included TextRecyclerBinding before this method
            // continues.
            id = ViewIds.includedProductCard;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            ProductCardBinding includedBindingBinding = ProductCardBinding.bind(includedBinding);
            id = ViewIds.smartImageView;
            SmartImageView smartImageView = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
            if (smartImageView == null) {
                break missingId;
            }
            // The root is passed without a cast; composeView and divider may be null at this
            // point, and every other argument is non-null.
            return new ProductDetailsBinding(rootView, recyclerViewFirst, composeView, divider,
                    recyclerViewSecond, zoomButton, includedBindingBinding, smartImageView);
        }
        // Only required lookups reach here, and id then holds the ID of the one that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
