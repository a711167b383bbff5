package resources;

import resources.R;

/**
 * Integer resource ids of grids by name.
 */
public final class GridIds {

    /** The shopping list's columns. */
    public static final int span_count = R.integer.shopping_list_span_count;
}
