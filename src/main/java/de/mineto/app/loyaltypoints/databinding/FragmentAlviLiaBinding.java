/*
 * Binds the loyalty product screen: bind resolves twelve views through find and passes them, with
 * the root cast to ViewGroup, to the private constructor. The constructor stores each view in a
 * final field that never changes afterwards. find raises a NullPointerException naming the
 * resource when an id has no view, so no binding is ever built with a view missing.
 */
package de.mineto.app.loyaltypoints.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import de.mineto.app.loyaltypoints.R;
import de.mineto.app.style.view.ProductThumbnailView;
import de.mineto.app.style.view.image.SmartImageView;

/**
 * Holds the views of fragment_loyalty_product (AlviLiaFragment, a loyalty product's details): the toolbar, the
 * texts, the image pager with its three thumbnails and the three signet images.
 */
public final class FragmentAlviLiaBinding {
    /**
     * Declared as ViewGroup rather than a concrete layout class, so any ViewGroup root passes
     * bind's cast.
     */
    private final ViewGroup rootView;
    public final Toolbar toolbar;
    public final TextView priceText;
    public final TextView infoText;
    public final TextView detailText;
    public final TextView titleText;
    public final ViewPager2 alviLiaImagePager;
    public final ProductThumbnailView thumbnailFirst;
    public final ProductThumbnailView thumbnailSecond;
    public final ProductThumbnailView thumbnailThird;
    public final SmartImageView imageFirst;
    public final SmartImageView imageSecond;
    public final SmartImageView imageThird;

    private FragmentAlviLiaBinding(ViewGroup rootView, Toolbar toolbar, TextView priceText, TextView infoText,
            TextView detailText, TextView titleText, ViewPager2 alviLiaImagePager, ProductThumbnailView thumbnailFirst,
            ProductThumbnailView thumbnailSecond, ProductThumbnailView thumbnailThird, SmartImageView imageFirst,
            SmartImageView imageSecond, SmartImageView imageThird) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.priceText = priceText;
        this.infoText = infoText;
        this.detailText = detailText;
        this.titleText = titleText;
        this.alviLiaImagePager = alviLiaImagePager;
        this.thumbnailFirst = thumbnailFirst;
        this.thumbnailSecond = thumbnailSecond;
        this.thumbnailThird = thumbnailThird;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * T is inferred from the constructor parameter each call feeds. A view found under the right
     * id but of another class therefore fails with a ClassCastException at the call site, not
     * here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * Arguments are evaluated left to right: the ViewGroup cast first, then toolbar through
     * image_third. The first missing id in that list is the one reported, and no later lookup
     * runs. Example: if price_text is absent, toolbar is found, price_text throws, and info_text
     * onward are never searched.
     */
    public static FragmentAlviLiaBinding bind(View rootView) {
        return new FragmentAlviLiaBinding((ViewGroup) rootView,
                find(rootView, R.id.toolbar),
                find(rootView, R.id.price_text),
                find(rootView, R.id.info_text),
                find(rootView, R.id.detail_text),
                find(rootView, R.id.title_text),
                find(rootView, R.id.alvi_lia_image_pager),
                find(rootView, R.id.thumbnail_first),
                find(rootView, R.id.thumbnail_second),
                find(rootView, R.id.thumbnail_third),
                find(rootView, R.id.image_first),
                find(rootView, R.id.image_second),
                find(rootView, R.id.image_third));
    }
}
