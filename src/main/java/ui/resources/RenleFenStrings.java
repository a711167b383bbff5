/*
 * Gathers string resource ids for the loyalty points tile and the employee card screens into
 * public static int fields, so other code can refer to them by short names. The class is abstract
 * and is read through its static fields, each taken straight from R.string.
 */
package ui.resources;

import de.mineto.app.R;

/**
 * String ids of the loyalty screens' composables; each constant is the id of its string resource.
 */
public abstract class RenleFenStrings {
    /**
     * The first four ids belong to the loyalty points tile: the not-started title and subtitle,
     * the started subtitle and the error message.
     */
    public static final int notStartedTitle = R.string.loyalty_points_tile_not_started_title;
    public static final int notStartedSubtitle = R.string.loyalty_points_tile_not_started_subtitle;
    public static final int startedSubtitle = R.string.loyalty_points_tile_started_subtitle;
    public static final int errorMessage = R.string.loyalty_points_tile_error_message;
    /**
     * From here on, every id is an employee card string. The field names mix snake_case and
     * camelCase, so find a constant by the resource it points to rather than by guessing its name.
     */
    public static final int remove_card_positive = R.string.employee_card_remove_positive;
    public static final int remove_card_message = R.string.employee_card_remove_message;
    public static final int scan_error_positive = R.string.employee_card_scan_error_positive;
    public static final int scan_error_message = R.string.employee_card_scan_error_message;
    public static final int headline = R.string.employee_card_info_headline;
    public static final int body = R.string.employee_card_info_body;
    public static final int link = R.string.employee_card_info_link;
    public static final int label = R.string.employee_card_label;
    public static final int publicCode = R.string.employee_card_public_code;
    public static final int noBenefits = R.string.employee_card_no_benefits;
    public static final int overviewTitle = R.string.employee_card_overview_title;
    public static final int contactPhoneNumber = R.string.employee_card_contact_phone_number;
    public static final int emptyTitle = R.string.employee_card_empty_title;
    public static final int emptyBody = R.string.employee_card_empty_body;
    /**
     * primaryButtonText and secondaryButtonText are the empty state's scan and enter actions,
     * which only their resource names show.
     */
    public static final int primaryButtonText = R.string.employee_card_empty_scan;
    public static final int secondaryButtonText = R.string.employee_card_empty_enter;
    public static final int employee_card_input_title = R.string.employee_card_input_title;
    public static final int employee_card_input_placeholder = R.string.employee_card_input_placeholder;
    public static final int employee_card_input_confirm = R.string.employee_card_input_confirm;
    public static final int employee_card_input_cancel = R.string.employee_card_input_cancel;
    public static final int employee_card_input_error = R.string.employee_card_input_error;
    public static final int scannerTitle = R.string.employee_card_scanner_title;
}
