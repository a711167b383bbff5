/*
 * Attribute sets as styleable ids. Each int[] lists the attribute ids of one set and is passed to
 * obtainStyledAttributes. Each int named Set_attribute is that attribute's index within its set's
 * array, used to read the returned TypedArray.
 */
package resources;

import resources.R;

/**
 * Styleable attribute sets by name, with the index of each attribute in its set.
 */
public final class StyleableResources {

    public static final int[] ShopMyProductsEmptyView = R.styleable.ShopMyProductsEmptyView;
    public static final int ShopMyProductsEmptyView_buttonText = R.styleable.ShopMyProductsEmptyView_buttonText;
    public static final int ShopMyProductsEmptyView_hideTextButton = R.styleable.ShopMyProductsEmptyView_hideTextButton;
    public static final int ShopMyProductsEmptyView_image = R.styleable.ShopMyProductsEmptyView_image;
    public static final int ShopMyProductsEmptyView_textButton = R.styleable.ShopMyProductsEmptyView_textButton;
    public static final int ShopMyProductsEmptyView_textPrimary = R.styleable.ShopMyProductsEmptyView_textPrimary;
    public static final int ShopMyProductsEmptyView_textSecondary = R.styleable.ShopMyProductsEmptyView_textSecondary;
    public static final int[] ShopMyProductsItemView = R.styleable.ShopMyProductsItemView;
    /**
     * This index belongs to the ShopMyProductsItemView array; used on a TypedArray from the empty
     * view's set, it reads whatever attribute sits at that position, if any.
     */
    public static final int ShopMyProductsItemView_hideControl = R.styleable.ShopMyProductsItemView_hideControl;
}
