/*
 * Lists tracking action constants, each bound to the exact string that getValue returns for it.
 * The strings follow no single format: most use underscores, some use hyphens or camelCase, and
 * several differ from their constant's name, so the value is the only key that matches what is
 * reported. ENTRIES holds every constant in declaration order; it is built once at class load and
 * returned unchanged by getEntries.
 */
package app.shortcut;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingAction {
    INVOICE_DOWNLOAD("invoice_download"),
    VIEW("view"),
    DEEPLINK_ENTRY("deeplink_entry"),
    MSCO_COUPON_ADD("msco_coupon_add"),
    MSCO_CONNECT_BEACON("msco_connect_beacon"),
    MSCO_COUPON_REMOVE("msco_coupon_remove"),
    MSCO_CONNECT_SCAN("msco_connect_scan"),
    MSCO_ERROR_COUPON_SCAN("msco_error_coupon_scan"),
    MSCO_ERROR_SCAN("msco_error_scan"),
    MSCO_SCAN("msco_scan"),
    /**
     * Mixes an underscore and a hyphen in one value, and it must be passed on exactly as written.
     */
    RECIPE_ADD_FAVORITE("recipe_add-favorite"),
    /**
     * This value and the next use camelCase instead of underscores.
     */
    CONSENT_ALLOW_ALL("consentAllowAll"),
    CONSENT_SAVE("consentSave"),
    BONUS_TILE_CLICK("bonus_tile_click"),
    CALENDAR_ADDITION("calendar_addition"),
    CAMPAIGN_CLICK("campaign_click"),
    CAMPAIGN_VIEW("campaign_view"),
    CART_ADDITION("cart_addition"),
    CHANGED_BASKET_NOTIFICATION_SHOW("changed_basket_notification_show"),
    COUPON_ACTIVATION("coupon_activation"),
    FAVORITE_LIST_ADDITION("favoritelist_addition"),
    FAVORITE_LIST_ADD_LIST("favoritelist_add_list"),
    FORM_SENT("form_sent"),
    ORDER_REORDER("order_reorder"),
    ORDER_MODIFY("order_modify"),
    PICKUP_MARKET_SEARCH_TEXT("pickup_market_search_text"),
    PICKUP_MARKET_SEARCH_VOICE("pickup_market_search_voice"),
    PICKUP_MARKET_SELECTION("pickup_market_selection"),
    PRODUCTS_FILTER("products_filter"),
    PRODUCTS_SORT("products_sort"),
    /**
     * Also camelCase, unlike the underscore form of its name.
     */
    PROD_VIEW("prodView"),
    TIMESLOT_SELECTION("timeslot_selection"),
    /**
     * The hub-navigation values join a hyphenated prefix to underscore-separated parts.
     */
    HUB_NAVIGATION_FOOTER_OFFERS("hub-navigation_footer_offers"),
    HUB_NAVIGATION_FOOTER_PERKS("hub-navigation_footer_perks"),
    HUB_NAVIGATION_FOOTER_RECIPES("hub-navigation_footer_recipes"),
    HUB_NAVIGATION_FOOTER_START("hub-navigation_footer_start"),
    HUB_NAVIGATION_FOOTER_SHOP("hub-navigation_footer_shop"),
    HUB_NAVIGATION_TILE_OFFERS("hub-navigation_tile_offers"),
    HUB_NAVIGATION_TILE_PERKS("hub-navigation_tile_perks"),
    HUB_NAVIGATION_TILE_RECIPES("hub-navigation_tile_recipes"),
    HUB_NAVIGATION_TILE_SHOP("hub-navigation_tile_shop"),
    HUB_NAVIGATION_TILE_START("hub-navigation_tile_start"),
    TEASER_CLICK("teaser_click"),
    /**
     * The value shares only "click" with the constant name, and valueOf works on names, so it
     * cannot find this constant from its value.
     */
    ONE_SCAN_CLICK("solrinix_click"),
    MARKET_CALL("market_call"),
    MARKET_DETAILS_CLICK_HEAD("marketdetails_click_head"),
    MARKET_RATE("market_rate"),
    MARKET_SHOW_ROUTE("market_showroute"),
    OFFER_ALERT_CLICK("offeralert_click"),
    OFFERS_CATEGORY_LIST_OPEN("offers_categorylist_open"),
    OFFERS_CATEGORY_LIST_SELECT_CATEGORY("offers_categorylist_select_category"),
    SHOPPING_LIST_ADDITION("shoppinglist_addition"),
    SHOPPING_LIST_CHECK("shoppinglist_check"),
    PUSH_NOTIFICATION_TOGGLE_ON("push_notification_toggle_on"),
    PUSH_NOTIFICATION_TOGGLE_OFF("push_notification_toggle_off"),
    /**
     * From here the BONUS_BALANCE values name redemption, not activation: DEACTIVATE maps to
     * "bonus_redemption_revoke" and ACTIVATE maps to "bonus_redemption_complete".
     */
    BONUS_BALANCE_DEACTIVATE("bonus_redemption_revoke"),
    BONUS_BALANCE_ACTIVATE("bonus_redemption_complete"),
    BONUS_BALANCE_ACTIVATE_ALL("bonus_redeem_all"),
    BONUS_BALANCE_WIDGET_CLICK("bonus_teaser_account_balance_click"),
    /**
     * These two values carry no bonus prefix, unlike most BONUS constants around them.
     */
    BONUS_COUPON_SHOW_ACTIVE("show_active"),
    BONUS_COUPON_SHOW_INACTIVE("show_inactive"),
    BONUS_SHOW_ALL("bonus_show_all"),
    BONUS_COUPON_SHOW_LAST("bonus_show_last"),
    BONUS_COUPON_ACTIVATE("bonus_coupon_activation"),
    BONUS_COUPON_DEACTIVATE("bonus_coupon_deactivation"),
    BONUS_SHOW_OFFERS("bonus_show_offers"),
    BONUS_ONE_SCAN_EBON_OPT_IN_BUTTON_CLICK("eBon_optin_button_click"),
    BONUS_ONE_SCAN_LOYALTY_POINTS_OPT_IN_BUTTON_CLICK("loyaltypoints_optin_button_click"),
    BONUS_ONE_SCAN_OPT_IN_BUTTON_CLICK("bonus_optin_button_click"),
    BONUS_OPT_OUT_COMPLETE("bonus_optout_complete"),
    BONUS_OPT_IN_COMPLETE("bonus_optin_complete"),
    BONUS_OPT_IN_TEASER_VIEW("bonus_optin_teaser_view"),
    BONUS_OPT_IN_TEASER_CLICK("bonus_optin_teaser_click"),
    BONUS_HOUSEHOLD_ACCOUNT_BUTTON_CLICK("bonus_account_sharing_click"),
    EWE_PERSONALIZATION_ALLOW_ALL("ewe_personalization_allow_all"),
    EWE_PERSONALIZATION_DENY_ALL("ewe_personalization_deny_all"),
    EWE_PERSONALIZATION_ALLOW_SELECTED_EWE1("ewe_personalization_allow_selected_ewe1"),
    EWE_PERSONALIZATION_ALLOW_SELECTED_EWE2("ewe_personalization_allow_selected_ewe2"),
    EWE_PERSONALIZATION_ALLOW_SELECTED_EWE1_EWE2("ewe_personalization_allow_selected_ewe1_ewe2"),
    EWE_PERSONALIZATION_ALLOW_EWE1("ewe_personalization_allow_ewe1"),
    EWE_PERSONALIZATION_DENY_EWE1("ewe_personalization_deny_ewe1");

    /**
     * Wraps values() once; values() returns a fresh array copy on each call, so caching avoids
     * that work for every caller.
     */
    private static final EnumEntries<TrackingAction> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingAction(String value) {
        this.value = value;
    }

    /**
     * Returns the same EnumEntries instance every time.
     */
    public static EnumEntries<TrackingAction> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the string given to the constructor; each constant's value is fixed for the life of
     * the program.
     */
    public final String getValue() {
        return this.value;
    }
}
