package resources;

import resources.R;

/**
 * Layout ids by name for the shop's my-products pages; each constant is the id of the layout resource of that name.
 */
public final class ShopLayoutResources {

    public static final int fragmentShopMyProductsSorting = R.layout.fragment_shop_my_products_sorting;

    private ShopLayoutResources() {
    }
}
