package basketres;

import de.mineto.app.R;

/**
 * Error texts of the basket's screens by name.
 */
public final class BasketErrorStrings {

    public static final int basket_update_error = R.string.alternative_products_basket_update_error;
}
