/*
 * Maps each tracking event to a fixed string token, which the constructor stores and getValue
 * returns. ENTRIES caches the constants in declaration order as a Kotlin EnumEntries list. The
 * token never equals the constant's name(), so code that needs the token must call getValue rather
 * than name() or toString().
 */
package app.tracking3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackingEvent2 {
    FIRST_LOGIN("tqawaw"),
    LOGIN("xynerz"),
    VIEW_SHOP("m1k9ca"),
    SELECT_PICKUP_SERVICE("d378gi"),
    SELECT_DELIVERY_SERVICE("2zulow"),
    SELECT_MARKET("ehhiyq"),
    VIEW_CART("753rvt"),
    ADD_TO_CART("j6zn6u"),
    REMOVE_FROM_CART("wj1kqv"),
    VIEW_SEARCH("6uu1lh"),
    VIEW_ITEM("fjyw66"),
    VIEW_CATEGORY("jo1766"),
    VIEW_ORDERS("1cbr0o"),
    ADD_TO_WISHLIST("9sewcm"),
    INITIATE_CHECKOUT("d7v93l"),
    ADD_PAYMENT_DETAILS("hsytz2"),
    SAVE_INVOICE_ADDRESS("f4azik"),
    SAVE_DELIVERY_ADDRESS("8fzjod"),
    PURCHASE("lv87hh"),
    FIRST_PURCHASE("cr72zo"),
    VIEW_DIGITAL_PROSPECT("8tfvp6"),
    VIEW_BONUS_LIST("qtwr5z"),
    ADD_COUPON("1jdgs3"),
    START_BONUS("np9qrh"),
    STOP_BONUS("mkyst9"),
    VIEW_BONUS_BALANCE("l2j51j"),
    VIEW_BONUS_BOOSTER_DETAILS("p6odmb"),
    VIEW_OFFER_LIST("ezq6ke"),
    VIEW_OFFER("q6hs0r"),
    ADD_OFFER_TO_CART("jciib1"),
    VIEW_BENEFITS_CARD("zesa14"),
    ACTIVATE_LOYALTY_POINTS("id8i7m"),
    START_EBON("ov6k22"),
    STOP_EBON("yca05t"),
    START_MARKETING_PUSH("rayyfm"),
    STOP_MARKETING_PUSH("p22gxz"),
    VIEW_SCAN_AND_GO("hbphvn"),
    USE_SCAN_AND_GO("c3848v");

    /**
     * Built once from values(), so getEntries returns the same list on each call instead of the
     * fresh array copy that values() makes.
     */
    private static final EnumEntries<TrackingEvent2> ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Token from the constructor; no two constants share one, so a token maps back to exactly one
     * constant.
     */
    private final String value;

    private TrackingEvent2(String value) {
        this.value = value;
    }

    public static EnumEntries<TrackingEvent2> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
