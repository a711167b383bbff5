package discoveryres;

import de.mineto.app.R;

/**
 * String ids of the replacement articles screen (ShopAlternativeProductsFragment) by name.
 */
public final class BadgeStrings {

    public static final int alternative_products_amount_error = R.string.alternative_products_amount_error;
    public static final int alternative_products_header_title = R.string.alternative_products_header_title;
}
