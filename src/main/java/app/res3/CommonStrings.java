package app.res3;

import de.mineto.app.R;

/**
 * String ids shared by the service selection screens (its bottom sheet, overview and zip code).
 */
public final class CommonStrings {

    public static final int service_selection_title = R.string.service_selection_title;
    public static final int market_info = R.string.service_selection_market_info;
    public static final int change_service_type = R.string.service_selection_change_service_type;
    /** The chosen zip code; its one argument is the zip code. */
    public static final int selected_zip_code = R.string.service_selection_selected_zip_code;
    public static final int error_state_title = R.string.error_state_title;
    public static final int zip_code_not_found_title = R.string.zip_code_not_found_title;
    public static final int snackbarMessage = R.string.pickup_market_search_error;
    public static final int searchHeaderTitle = R.string.pickup_market_search_header;
    /** The number of markets found; its one argument is that number. */
    public static final int resultsCountTitle = R.string.pickup_market_search_results;
    public static final int noResultsTitle = R.string.pickup_market_search_no_results;
    /** Its one argument is the query. */
    public static final int noResultsDescription = R.string.pickup_market_search_no_results_description;
    public static final int pickup_suffix = R.string.pickup_market_pickup_suffix;
}
