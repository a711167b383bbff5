/*
 * Holds integer ids as public static final int constants, sorted into nine nested classes by kind:
 * array, color, drawable, font, plurals, raw, string, style and xml. Nothing here runs, and no
 * class can be made into an object, so other code reads the values by qualified name, for example
 * AppResources.string.app_name. Each constant is a compile-time constant, so javac copies its
 * number into every class that uses it, and a changed value reaches that class only after it is
 * recompiled. Within each group the values rise as the names go in ASCII order, and the nine
 * groups sit in ranges that do not overlap, ascending in the order they are declared.
 */
package com.mineto.digital.msco.core;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; it serves only as the outer name that qualifies the nested groups. Its nested
 * class names are lowercase by design, so references read as AppResources.color.sc_primary, and
 * renaming a nested class changes every one of those references.
 */
public final class AppResources {

    /**
     * Private and empty so that no instance can exist; nothing inside this class calls it either.
     */
    private AppResources() {
    }

    /**
     * Group with a single constant, whose value 2130903040 is the lowest in the whole class, so
     * every other group's numbers lie above it.
     */
    public static final class array {
        /**
         * Because it is static final and set from a literal, this value can serve directly as a
         * case label in a switch on an int, which a non-constant field could not.
         */
        public static final int msco_feedback_answers = 2130903040;

        /**
         * Each nested group repeats this private empty constructor, so none of the nine holder
         * classes can be instantiated, and being final none can be extended.
         */
        private array() {
        }
    }

    /**
     * Values run from 2131099677 to 2131100589 and rise with the name order, for example
     * ananas_500 at 2131099677 is below drachenfrucht_700 at 2131099858; keeping that pairing
     * makes it easy to see that no two colors share a number.
     */
    public static final class color {
        public static final int ananas_500 = 2131099677;
        public static final int drachenfrucht_700 = 2131099858;
        public static final int eukalyptus_100 = 2131099864;
        public static final int eukalyptus_700 = 2131099865;
        public static final int eukalyptus_800 = 2131099866;
        public static final int grey_white = 2131099887;
        /**
         * The four msco_customer_loyalty entries take four consecutive values, 2131100496 through
         * 2131100499, in the same order as their names.
         */
        public static final int msco_customer_loyalty_badge_background = 2131100496;
        public static final int msco_customer_loyalty_badge_text_content = 2131100497;
        public static final int msco_customer_loyalty_secondary_background = 2131100498;
        public static final int msco_customer_loyalty_text_on_secondary_background = 2131100499;
        /**
         * The sc_ colors follow the msco_ ones because ASCII puts m before s; sc_price_discounted
         * at 2131100583 comes before sc_primary at 2131100586 because c sorts before m.
         */
        public static final int sc_cart_btn_icon = 2131100571;
        public static final int sc_high_contrast_on_neutral = 2131100572;
        public static final int sc_high_contrast_on_payment = 2131100573;
        public static final int sc_high_contrast_on_primary = 2131100574;
        public static final int sc_high_contrast_on_success = 2131100575;
        public static final int sc_high_contrast_on_toolbar = 2131100576;
        public static final int sc_low_contrast_on_neutral = 2131100577;
        public static final int sc_medium_contrast_on_neutral = 2131100578;
        public static final int sc_neutral_background = 2131100579;
        public static final int sc_payment = 2131100580;
        public static final int sc_payment_gradient_bottom = 2131100581;
        public static final int sc_payment_light = 2131100582;
        public static final int sc_price_discounted = 2131100583;
        public static final int sc_price_regular = 2131100584;
        public static final int sc_price_secondary = 2131100585;
        public static final int sc_primary = 2131100586;
        public static final int sc_primary_dark = 2131100587;
        public static final int sc_product_chooser_selection_background = 2131100588;
        public static final int sc_scan_action_button_icon = 2131100589;

        private color() {
        }
    }

    /**
     * Values span 2131231043 to 2131231624, entirely above the color range and below the font
     * range, so an id in that span can only be one of these constants.
     */
    public static final class drawable {
        public static final int ic_animated_down_arrow = 2131231043;
        public static final int ic_coupon_scan = 2131231122;
        public static final int ic_item_weigh = 2131231177;
        public static final int ic_msco_onboarding_pay = 2131231210;
        public static final int ic_msco_scan_item = 2131231211;
        public static final int ic_no_wifi = 2131231220;
        public static final int ic_onboarding_bake_off = 2131231231;
        public static final int ic_one_code = 2131231232;
        public static final int ic_product_image_fallback = 2131231270;
        public static final int ic_voucher = 2131231348;
        public static final int msco_aztec_preview = 2131231536;
        public static final int msco_customer_loyalty_badge_icon = 2131231537;
        public static final int msco_customer_loyalty_logo = 2131231538;
        public static final int msco_drawable_pay_at_sco = 2131231539;
        public static final int msco_ic_age_restriction_badge = 2131231540;
        public static final int msco_ic_alert = 2131231541;
        public static final int msco_ic_barcode = 2131231542;
        public static final int msco_ic_quantity_minus = 2131231543;
        public static final int msco_ic_trashcan = 2131231544;
        public static final int msco_payment_success_illustration = 2131231545;
        /**
         * The sc_ drawables from sc_aztec_code at 2131231609 to sc_scanner_frame at 2131231624
         * take sixteen consecutive values, in the same order as their names.
         */
        public static final int sc_aztec_code = 2131231609;
        public static final int sc_barcode = 2131231610;
        public static final int sc_ic_age_restriction = 2131231611;
        public static final int sc_ic_cart = 2131231612;
        public static final int sc_ic_check_high_contrast_on_success = 2131231613;
        public static final int sc_ic_close_details = 2131231614;
        public static final int sc_ic_disclosure_arrow = 2131231615;
        public static final int sc_ic_flash_off = 2131231616;
        public static final int sc_ic_flash_on = 2131231617;
        public static final int sc_ic_info = 2131231618;
        public static final int sc_ic_manual_ean_input = 2131231619;
        public static final int sc_ic_smile_excellent = 2131231620;
        public static final int sc_ic_smile_fair = 2131231621;
        public static final int sc_ic_smile_good = 2131231622;
        public static final int sc_ic_smile_poor = 2131231623;
        public static final int sc_scanner_frame = 2131231624;

        private drawable() {
        }
    }

    /**
     * Values run from 2131296257 to 2131296269; a reference to one of these compiles to that
     * literal number in the calling class, not to a lookup of this field at run time.
     */
    public static final class font {
        public static final int rewe_mato_bold = 2131296257;
        public static final int rewe_mato_medium = 2131296259;
        public static final int rewe_mato_regular = 2131296260;
        public static final int roboto_bold = 2131296261;
        public static final int roboto_medium = 2131296262;
        public static final int roboto_mono_regular = 2131296263;
        public static final int roboto_regular = 2131296264;
        public static final int sc_font_bold = 2131296265;
        public static final int sc_font_medium = 2131296266;
        public static final int sc_font_monospace = 2131296267;
        public static final int sc_font_regular = 2131296268;
        public static final int sc_font_semibold = 2131296269;

        private font() {
        }
    }

    /**
     * Only one constant sits in this group; it is a plain int like every other entry, so nothing
     * in its type marks it as different from a string id.
     */
    public static final class plurals {
        public static final int sc_scan_error_maximum_quantity_exceeded = 2131886094;

        private plurals() {
        }
    }

    /**
     * Four constants from 2131951616 to 2131951626; since each group's range is separate, error
     * here at 2131951616 cannot collide with any string or drawable value.
     */
    public static final class raw {
        public static final int error = 2131951616;
        public static final int hint = 2131951619;
        public static final int sc_pay_at_cash_register_loading = 2131951625;
        public static final int success = 2131951626;

        private raw() {
        }
    }

    /**
     * Largest group, running from 2132017206 to 2132019514 in ASCII name order; as a worked case,
     * 2132018367 falls above this group's lowest value and below style's lowest value 2132083240,
     * so it can only belong here, and it is msco_cart_empty_customer_mde_hint.
     */
    public static final class string {
        public static final int app_name = 2132017206;
        public static final int msco_cart_empty_customer_mde_hint = 2132018367;
        public static final int msco_cart_error_footer_error_hint = 2132018368;
        public static final int msco_cart_error_footer_error_label = 2132018369;
        public static final int msco_cart_error_footer_error_retry_button = 2132018370;
        public static final int msco_cart_error_footer_offline_hint = 2132018371;
        public static final int msco_cart_error_footer_offline_label = 2132018372;
        public static final int msco_cart_footer_discount_label = 2132018373;
        public static final int msco_cart_footer_total_sum = 2132018374;
        public static final int msco_cart_footer_vat_hint = 2132018375;
        public static final int msco_cart_product_item_offline_label = 2132018376;
        public static final int msco_cart_voucherlist_empty_hint = 2132018377;
        public static final int msco_cart_voucherlist_header_empty = 2132018378;
        public static final int msco_cart_voucherlist_header_filled = 2132018379;
        /**
         * These are separate fields whose names end in differing numbers, not an array, so code
         * cannot index them by that number and has to refer to each constant by its full name.
         */
        public static final int msco_deny_list_error_meldung11 = 2132018380;
        public static final int msco_deny_list_error_meldung12 = 2132018381;
        public static final int msco_deny_list_error_meldung16 = 2132018382;
        public static final int msco_deny_list_error_meldung18 = 2132018383;
        public static final int msco_deny_list_error_meldung21 = 2132018384;
        public static final int msco_deny_list_error_meldung22 = 2132018385;
        public static final int msco_deny_list_error_meldung23 = 2132018386;
        public static final int msco_deny_list_error_meldung24 = 2132018387;
        public static final int msco_deny_list_error_meldung25 = 2132018388;
        public static final int msco_deny_list_error_meldung26 = 2132018389;
        public static final int msco_deny_list_error_meldung27 = 2132018390;
        public static final int msco_deny_list_error_meldung33 = 2132018391;
        public static final int msco_deny_list_error_meldung34 = 2132018392;
        public static final int msco_deny_list_error_meldung35 = 2132018393;
        public static final int msco_deny_list_error_meldung36 = 2132018394;
        public static final int msco_deny_list_error_meldung37 = 2132018395;
        public static final int msco_deny_list_error_meldung41 = 2132018396;
        public static final int msco_deny_list_error_meldung42 = 2132018397;
        /**
         * The msco_ strings from msco_cart_empty_customer_mde_hint to
         * msco_voucher_add_error_not_found take consecutive values 2132018367 to 2132018443, in
         * the same order as their names.
         */
        public static final int msco_error_config_not_found = 2132018398;
        public static final int msco_error_market_not_found = 2132018399;
        public static final int msco_error_message_properties_read_generic_error = 2132018400;
        public static final int msco_error_properties_read_try_again = 2132018401;
        public static final int msco_feedback_input_error_message = 2132018402;
        public static final int msco_feedback_input_label = 2132018403;
        public static final int msco_feedback_screen_question = 2132018404;
        public static final int msco_feedback_screen_send = 2132018405;
        public static final int msco_feedback_screen_title = 2132018406;
        public static final int msco_force_update_dialog_message = 2132018407;
        public static final int msco_force_update_dialog_title = 2132018408;
        public static final int msco_force_update_dialog_title_cancel_button = 2132018409;
        public static final int msco_force_update_dialog_title_update_button = 2132018410;
        public static final int msco_manual_ean_input_dialog_confirm = 2132018411;
        public static final int msco_manual_ean_input_dialog_message = 2132018412;
        public static final int msco_manual_ean_input_dialog_textfield_hinter = 2132018413;
        public static final int msco_manual_ean_input_dialog_title = 2132018414;
        public static final int msco_market_detection_camera_permission_not_granted = 2132018415;
        public static final int msco_market_detection_camera_permission_request_button = 2132018416;
        public static final int msco_market_detection_camera_scanning_error_no_market_found = 2132018417;
        public static final int msco_market_detection_camera_scanning_error_wrong_code_type = 2132018418;
        public static final int msco_onboarding_body_bakery = 2132018419;
        public static final int msco_onboarding_body_fruits = 2132018420;
        public static final int msco_onboarding_body_pac = 2132018421;
        public static final int msco_onboarding_button_all_clear = 2132018422;
        public static final int msco_onboarding_button_back = 2132018423;
        public static final int msco_onboarding_button_next = 2132018424;
        public static final int msco_onboarding_headline_bakery = 2132018425;
        public static final int msco_onboarding_headline_fruits = 2132018426;
        public static final int msco_onboarding_headline_pac = 2132018427;
        public static final int msco_onboarding_inline_notification = 2132018428;
        public static final int msco_payment_success_customer_mde_hint = 2132018429;
        public static final int msco_product_not_deletable_dialog_confirm = 2132018430;
        public static final int msco_product_not_deletable_dialog_message = 2132018431;
        public static final int msco_recommendations_button_ready = 2132018432;
        public static final int msco_recommendations_screen_description = 2132018433;
        public static final int msco_recommendations_screen_headline = 2132018434;
        public static final int msco_scanner_screen_offline_notification_subtitle = 2132018435;
        public static final int msco_scanner_screen_offline_notification_title = 2132018436;
        public static final int msco_scanner_screen_restore_cart_dialog_confirm = 2132018437;
        public static final int msco_scanner_screen_restore_cart_dialog_deny = 2132018438;
        public static final int msco_scanner_screen_restore_cart_dialog_message = 2132018439;
        public static final int msco_scanner_screen_restore_cart_dialog_title = 2132018440;
        public static final int msco_storage_permission_denied = 2132018441;
        public static final int msco_storage_permission_rationale = 2132018442;
        public static final int msco_voucher_add_error_not_found = 2132018443;
        /**
         * These two are ordinary int constants like the rest of the group and hold only a number;
         * whatever text they map to is not stored in this class.
         */
        public static final int prefs_server_user_id_key = 2132018821;
        public static final int prefs_shopping_session_id_key = 2132018822;
        /**
         * The sc_ block begins here at 2132019035 and runs in unbroken steps of one to
         * sc_weight_input_title at 2132019138; sc_ sorts before scan_overlay because underscore
         * comes before a in ASCII.
         */
        public static final int sc_area_input_description = 2132019035;
        public static final int sc_area_input_title = 2132019036;
        public static final int sc_button_cancel = 2132019037;
        public static final int sc_button_close = 2132019038;
        public static final int sc_cart_cart_button = 2132019039;
        public static final int sc_cart_empty_message = 2132019040;
        public static final int sc_cart_keep = 2132019041;
        public static final int sc_cart_pay = 2132019042;
        public static final int sc_cart_promotion_total_discount = 2132019043;
        public static final int sc_cart_remove = 2132019044;
        public static final int sc_cart_remove_product_message = 2132019045;
        public static final int sc_cart_scan = 2132019046;
        public static final int sc_cart_supplemental_costs = 2132019047;
        public static final int sc_cart_title = 2132019048;
        public static final int sc_cart_title_empty = 2132019049;
        public static final int sc_cart_unknown_product = 2132019050;
        public static final int sc_cart_vat_included = 2132019051;
        public static final int sc_device_type = 2132019052;
        public static final int sc_done = 2132019053;
        public static final int sc_error_connection_message = 2132019054;
        public static final int sc_error_illegal_barcode_message = 2132019055;
        public static final int sc_error_invalid_credentials_message = 2132019056;
        public static final int sc_error_invalid_session_message = 2132019057;
        public static final int sc_error_invalid_store_message = 2132019058;
        public static final int sc_error_left_store_message = 2132019059;
        public static final int sc_error_lost_store_connection_message = 2132019060;
        public static final int sc_error_payment_message = 2132019061;
        public static final int sc_error_product_scan_message = 2132019062;
        public static final int sc_error_scanner_unavailable_message = 2132019063;
        public static final int sc_error_server_message = 2132019064;
        public static final int sc_error_timeout_message = 2132019065;
        public static final int sc_error_unknown_message = 2132019066;
        public static final int sc_error_unknown_receipt_message = 2132019067;
        public static final int sc_error_voucher_expired_message = 2132019068;
        public static final int sc_error_voucher_interceptor_vetoed = 2132019069;
        public static final int sc_error_voucher_invalid_message = 2132019070;
        public static final int sc_error_voucher_scan_message = 2132019071;
        public static final int sc_fractional_quantity_amount_too_large = 2132019072;
        public static final int sc_general_unknown_error = 2132019073;
        public static final int sc_give_access = 2132019074;
        public static final int sc_length_input_description = 2132019075;
        public static final int sc_length_input_title = 2132019076;
        public static final int sc_no_browser_found = 2132019077;
        public static final int sc_payment_checkout_forced_verification_description = 2132019078;
        public static final int sc_payment_checkout_forced_verification_subtitle = 2132019079;
        public static final int sc_payment_checkout_forced_verification_title = 2132019080;
        public static final int sc_payment_pay_at_cash_register_confirm_canceling_dialog_confirm = 2132019081;
        public static final int sc_payment_pay_at_cash_register_confirm_canceling_dialog_dismiss = 2132019082;
        public static final int sc_payment_pay_at_cash_register_confirm_canceling_dialog_title = 2132019083;
        public static final int sc_payment_pay_at_cash_register_description = 2132019084;
        public static final int sc_payment_pay_at_cash_register_explanation = 2132019085;
        public static final int sc_payment_pay_at_cash_register_problem_button = 2132019086;
        public static final int sc_payment_pay_at_cash_register_problem_description = 2132019087;
        public static final int sc_payment_pay_at_cash_register_problem_title = 2132019088;
        public static final int sc_payment_pay_at_cash_register_product_reminder_headline = 2132019089;
        public static final int sc_payment_pay_at_cash_register_product_reminder_subline = 2132019090;
        public static final int sc_payment_pay_at_operated_cash_desk_explanation = 2132019091;
        public static final int sc_payment_success_title = 2132019092;
        public static final int sc_payment_success_tutorial_message = 2132019093;
        public static final int sc_payment_type_pay_at_cash_register = 2132019094;
        public static final int sc_payment_type_pay_at_operated_cash_desk = 2132019095;
        public static final int sc_persisted_cart_restore = 2132019096;
        public static final int sc_persisted_cart_title = 2132019097;
        public static final int sc_remove = 2132019098;
        public static final int sc_scan_aztec_code = 2132019099;
        public static final int sc_scan_aztec_success = 2132019100;
        public static final int sc_scan_barcode = 2132019101;
        public static final int sc_scan_barcode_success = 2132019102;
        public static final int sc_scan_choose_product_add_to_cart_button = 2132019103;
        public static final int sc_scan_choose_product_subtitle = 2132019104;
        public static final int sc_scan_choose_product_title = 2132019105;
        public static final int sc_scan_error_no_network = 2132019106;
        public static final int sc_scan_exited_site_info_button = 2132019107;
        public static final int sc_scan_exited_site_info_message = 2132019108;
        public static final int sc_scan_keep_scanning = 2132019109;
        public static final int sc_scan_loading_preview = 2132019110;
        public static final int sc_scan_manual_input_message = 2132019111;
        public static final int sc_scan_manual_input_product_not_found_error = 2132019112;
        public static final int sc_scan_manual_input_submit_button = 2132019113;
        public static final int sc_scan_manual_input_title = 2132019114;
        public static final int sc_scan_offline_info_message = 2132019115;
        public static final int sc_scan_offline_product = 2132019116;
        public static final int sc_scan_overlay_recently_added = 2132019117;
        public static final int sc_scan_overlay_recently_scanned = 2132019118;
        public static final int sc_scan_pause_massage = 2132019119;
        public static final int sc_scan_permission_button_settings = 2132019120;
        public static final int sc_scan_permission_denied = 2132019121;
        public static final int sc_scan_permission_rationale = 2132019122;
        public static final int sc_scan_qr_code = 2132019123;
        public static final int sc_scan_qr_code_success = 2132019124;
        public static final int sc_site_detection_accuracy_too_low = 2132019125;
        public static final int sc_site_detection_permission_permanently_denied = 2132019126;
        public static final int sc_store_list_allow_access = 2132019127;
        public static final int sc_tutorial_age_verification = 2132019128;
        public static final int sc_user_feedback_rate_title = 2132019129;
        public static final int sc_user_feedback_rating_given = 2132019130;
        /**
         * sc_version_format and sc_version_format_debug are two independent constants with
         * neighbouring values 2132019131 and 2132019132; nothing in this class picks between them.
         */
        public static final int sc_version_format = 2132019131;
        public static final int sc_version_format_debug = 2132019132;
        public static final int sc_weight_input_add = 2132019133;
        public static final int sc_weight_input_added = 2132019134;
        public static final int sc_weight_input_description = 2132019135;
        public static final int sc_weight_input_error_invalid_input = 2132019136;
        public static final int sc_weight_input_error_too_low = 2132019137;
        public static final int sc_weight_input_title = 2132019138;
        /**
         * The three scan_overlay entries come after every sc_ entry because of that underscore
         * ordering, and take values 2132019139 to 2132019141.
         */
        public static final int scan_overlay_product_added = 2132019139;
        public static final int scan_overlay_product_loading = 2132019140;
        public static final int scan_overlay_voucher_added = 2132019141;
        /**
         * Highest value in the string group; comparing an id against this value and the group's
         * lowest, 2132017206, is enough to tell whether it falls inside the string range.
         */
        public static final int voucher_one_scan_name = 2132019514;

        private string() {
        }
    }

    /**
     * Unlike the other groups, these names start with uppercase letters; Java identifiers are
     * case-sensitive, so a reference must match SC_AppTheme_Base exactly.
     */
    public static final class style {
        public static final int SC_AppTheme_Base = 2132083240;
        public static final int SC_AppTheme_Primordial = 2132083241;
        public static final int SC_AppTheme_TranslucentStatusAndTranslucentNavigation = 2132083242;

        private style() {
        }
    }

    /**
     * Holds the largest value in the class, 2132279299; that is still 15204348 below
     * Integer.MAX_VALUE 2147483647, so every constant here is a positive number that fits in a
     * signed int.
     */
    public static final class xml {
        public static final int network_security_config = 2132279299;

        private xml() {
        }
    }
}
