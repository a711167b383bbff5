package discoveryres;

import de.mineto.app.R;

/**
 * Resource ids of the product lists' screens by name.
 */
public final class ResourceIds {

    public static final int PRODUCT_LIST_COLUMNS_COUNT = R.integer.product_list_columns_count;
}
