/*
 * Exposes the product detail layout's view ids as public static constants, each copied from R.id.
 * Callers can reach these ids through this one class.
 */
package app.discovery.resources;

import de.mineto.app.R;

/**
 * View ids of the product detail layout (ui.binding2.ProductDetailBinding); each constant is the id
 * of the view it names.
 */
public final class ViewIds {
    public static final int contentLayout = R.id.contentLayout;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int pager = R.id.pager;
    public static final int divider = R.id.divider;
    public static final int productTitleText = R.id.productTitleText;
    public static final int productPriceText = R.id.productPriceText;
    public static final int productDetailText = R.id.productDetailText;
    public static final int productInfoText = R.id.productInfoText;
    public static final int productThumbnailFirst = R.id.productThumbnailFirst;
    public static final int productThumbnailSecond = R.id.productThumbnailSecond;
    public static final int productThumbnailThird = R.id.productThumbnailThird;
    public static final int scrollView = R.id.scrollView;
    public static final int imageFirst = R.id.imageFirst;
    public static final int imageSecond = R.id.imageSecond;
    public static final int imageThird = R.id.imageThird;
    public static final int toolbar = R.id.toolbar;
}
