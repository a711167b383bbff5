/*
 * Defines tracking page constants and the string each one reports through getValue. Many values
 * build a colon-separated path, such as "checkout:payment_method:3ds_info" under "checkout", while
 * others are single words. Values are not unique: OFFERS and NOTIFICATIONS_OFFERS both give
 * "offers", so mapping a string back to a constant cannot tell them apart. All constants are kept
 * in ENTRIES in declaration order, built once.
 */
package app.shortcut;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingPage {
    BASKET("basket"),
    BONUS("bonus"),
    CHECKOUT("checkout"),
    DETAILS("details"),
    OFFERS("offers"),
    SCANNER("scanner"),
    SEARCH("search"),
    /**
     * SEARCH_RESULTS extends SEARCH by one colon level, the pattern most nested pages here follow.
     */
    SEARCH_RESULTS("search:results"),
    START("start"),
    TEASER("teaser"),
    /**
     * The opt-in values share the "optin:" prefix, while BONUS_EWE_PERSONALIZATION below drops it.
     */
    BONUS_OPT_IN_PAGE_ONE("optin:start_one"),
    BONUS_OPT_IN_PAGE_TWO("optin:start_two"),
    BONUS_OPT_IN_PAGE_THREE("optin:start_three"),
    BONUS_OPT_IN_COMPLETE("optin:complete"),
    BONUS_OPT_IN_EWE_PERSONALIZATION("optin:ewe_personalization"),
    BONUS_OPT_IN_EWE_EMAIL("optin:ewe_email"),
    BONUS_EWE_PERSONALIZATION("ewe_personalization"),
    BONUS_COUPON_DETAILS("coupon_details"),
    /**
     * Differs from BONUS_COUPON_DETAILS only by the "bonus:" prefix, so the two values are
     * distinct strings.
     */
    BONUS_BONUS_COUPON_DETAILS("bonus:coupon_details"),
    BONUS_BONUS_COUPON_SHOW_ALL("bonus:show_all"),
    BONUS_ACCOUNT("account"),
    BONUS_ACCOUNT_BALANCE("account_balance"),
    BONUS_ACCOUNT_BALANCE_HOW_TO("account_balance:how_to"),
    BONUS_ACCOUNT_BALANCE_INFO("account_balance:info"),
    BONUS_ACCOUNT_BALANCE_REDEMPTION("account_balance:redemption"),
    BONUS_MISSION_DETAILS("mission_details"),
    BONUS_OPT_OUT("optout"),
    BONUS_OPT_OUT_HOW_TO("optout:how_to"),
    BONUS_DETAILS("bonus_details"),
    /**
     * The value is "faq", and the POINTS part of the name does not appear in it.
     */
    POINTS_FAQ("faq"),
    CODE_SCAN("code_scan"),
    CONFIRMATION("confirmation"),
    COUPONS_SCANNER("coupons:scanner"),
    WELCOME("welcome"),
    /**
     * Same value as OFFERS above; the two constants remain distinct enum members whose getValue
     * results are equal.
     */
    NOTIFICATIONS_OFFERS("offers"),
    NOTIFICATIONS_PURCHASES("purchases"),
    DETAILS_COOKING_VIEW("details:cooking_view"),
    MY_RECIPES("my_recipes"),
    CONSENT("consent"),
    PRIVACY("privacy"),
    PUSH_NOTIFICATION("pushnotification"),
    BASKET_BEVERAGE_SURCHARGE("basket:beverage_surcharge"),
    BASKET_CHOOSE_TIMESLOT("basket:choose_timeslot"),
    BASKET_COUPON_FLYOUT("basket:coupon_flyout"),
    BASKET_COUPONS_INFO("basket:coupons_info"),
    BASKET_ENTER_COUPON_CODE("basket:enter_coupon_code"),
    BASKET_ENTER_COUPON_SCAN("basket:enter_coupon_scan"),
    BASKET_ALTERNATIVES("basket:alternatives"),
    CATEGORIES("categories"),
    CATEGORIES_RESULTS("categories:results"),
    CHECKOUT_ADDRESS_DELIVERY_AREA_MISMATCH("checkout:address_delivery_area_mismatch"),
    CHECKOUT_CHOOSE_TIMESLOT("checkout:choose_timeslot"),
    CHECKOUT_INVOICE_ADDRESS("checkout:invoice_address"),
    CHECKOUT_MESSAGE_FROM_CUSTOMER("checkout:message_from_customer"),
    CHECKOUT_ORDER_CONFIRMATION("checkout:order_confirmation"),
    CHECKOUT_PAYMENT_METHOD("checkout:payment_method"),
    /**
     * Three colon-separated levels deep, nested under CHECKOUT_PAYMENT_METHOD's value.
     */
    CHECKOUT_PAYMENT_METHOD_3DS_INFO("checkout:payment_method:3ds_info"),
    CHECKOUT_PAYMENT_METHOD_RESERVED_AMOUNT_INFO("checkout:payment_method:reserved_amount_info"),
    CHECKOUT_SHIPPING_ADDRESS("checkout:shipping_address"),
    CHECKOUT_SHIPPING_ADDRESS_SELECTION("checkout:shipping_address_selection"),
    CHECKOUT_SUBSTITUTES("checkout:substitutes"),
    CHOOSE_TIMESLOT("choose_timeslot"),
    CHOOSE_TIMESLOT_INFO("choose_timeslot:info"),
    INFO_DELIVERY_SERVICE("info:delivery_service"),
    INFO_IMPORTANT_PRODUCT_INFO("info:important_product_info"),
    INFO_PICKUP_SERVICE("info:pickup_service"),
    INFO_PICKUP_SERVICE_TRANSPORT_BOX("info:pickup_service_transport_box"),
    INFO_REPLACE_ARTICLES("info:replace_articles"),
    /**
     * The MARKET_CHOOSER values use a prefix unrelated to the constant names, so match them by
     * getValue.
     */
    MARKET_CHOOSER_DELIVERY_LIST("drariza:delivery_list"),
    MARKET_CHOOSER_INTENTION("drariza:intention"),
    MARKET_CHOOSER_PICKUP_MARKET_SEARCH("drariza:pickup_market_search"),
    MARKET_CHOOSER_POSTCODE("drariza:postcode"),
    MARKET_CHOOSER_SERVICE_SELECTION("drariza:service_selection"),
    MY_PRODUCTS_FAVORITE_LIST_DETAIL("my_products:favorite_list:detail"),
    MY_PRODUCTS_OVERVIEW("my_products:overview"),
    MY_PRODUCTS_PURCHASED_PRODUCTS("my_products:purchased_products"),
    MY_PRODUCTS_ALTERNATIVES("my_products:alternatives"),
    MY_PRODUCTS_FAVORITE_ALTERNATIVES("my_products:favorite_list:alternatives"),
    ORDER_HISTORY("order_history"),
    /**
     * Uses an underscore where ORDER_HISTORY_ORDER_DETAILS below uses a colon, so it is not nested
     * under "order_history".
     */
    ORDER_HISTORY_REGISTRATION("order_history_registration"),
    ORDER_HISTORY_ORDER_DETAILS("order_history:order_details"),
    ORDER_HISTORY_ORDER_DETAILS_PRODUCT_LIST("order_history:order_details:product_list"),
    PRODUCT_DETAILS("product_details"),
    MARKET_SEARCH_MARKET_DETAILS("market_search:market_details"),
    MARKET_SEARCH_MARKET_LIST("market_search:market_list"),
    OFFERS_BROCHURE("offers:brochure"),
    OFFERS_BROCHURE_PAGE_LIST("offers:brochure:pagelist"),
    OFFERS_OFFER_DETAILS("offers:offer_details"),
    SHOPPING_LIST("shoppinglist"),
    SHOPPING_LIST_SEARCH("shoppinglist:search");

    /**
     * Built once from values(); getEntries returns this same list, which holds both OFFERS and
     * NOTIFICATIONS_OFFERS even though their values are equal.
     */
    private static final EnumEntries<TrackingPage> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    TrackingPage(String value) {
        this.value = value;
    }

    public static EnumEntries<TrackingPage> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the constructor's string unchanged; comparing values with equals cannot separate
     * constants that share one.
     */
    public final String getValue() {
        return this.value;
    }
}
