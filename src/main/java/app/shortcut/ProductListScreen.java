/*
 * Ties each product-list screen constant to a hyphen-separated string returned by getValue, with
 * all constants kept in a cached EnumEntries list.
 */
package app.shortcut;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductListScreen {
    PRODUCT_LIST_SEARCH("product-list-search"),
    PRODUCT_LIST_NAVIGATION("product-list-navigation"),
    PRODUCT_LIST_FILTER("product-list-filter"),
    PRODUCT_LIST_FILTER_OFFERS("product-list-filter-offers"),
    PRODUCT_LIST_FILTER_MY_PRODUCTS("product-list-filter-my-products"),
    /**
     * The value is "product-list-bonus", without the filter part the name suggests, so compare
     * against getValue rather than the constant name.
     */
    PRODUCT_LIST_FILTER_BONUS("product-list-bonus"),
    PRODUCT_LIST_FILTER_MY_PRODUCTS_ALTERNATIVES("product-list-filter-my-products-alternatives"),
    PRODUCT_DETAIL("product-detail"),
    PRODUCT_DETAIL_RECOMMENDATIONS("product-detail-recommendations"),
    FAVORITE_LIST("favorite-list"),
    BASKET("basket"),
    BASKET_ALTERNATIVE("basket-alternative"),
    CHECKOUT_SUBSTITUTES("checkout-substitutes");

    /**
     * Created once at class load from values(); getEntries returns this same list on every call.
     */
    private static final EnumEntries<ProductListScreen> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    ProductListScreen(String value) {
        this.value = value;
    }

    public static EnumEntries<ProductListScreen> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
