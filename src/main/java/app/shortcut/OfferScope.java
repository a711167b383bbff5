/*
 * Maps each offer scope constant to a fixed lowercase, hyphen-separated string returned by
 * getValue, and keeps all constants in a cached EnumEntries list.
 */
package app.shortcut;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferScope {
    NATIONAL("national"),
    NATIONAL_PROMO("national-promo"),
    NATIONAL_PROMO_PLUS("national-promoplus"),
    NATIONAL_PERSONALIZED("national-personalized"),
    NATIONAL_PERSONALIZED_PROMO("national-personalized-promo"),
    NATIONAL_PERSONALIZED_PROMO_PLUS("national-personalized-promoplus"),
    MARKET("market"),
    MARKET_PROMO("market-promo"),
    MARKET_PROMO_PLUS("market-promoplus"),
    MARKET_PERSONALIZED("market-personalized"),
    MARKET_PERSONALIZED_PROMO("market-personalized-promo"),
    MARKET_PERSONALIZED_PROMO_PLUS("market-personalized-promoplus"),
    BONUS_HOUSEHOLD_SINGLE_ACCOUNT("single-account"),
    BONUS_HOUSEHOLD_SHARING_INVITE_SENT("sharing-invite-sent"),
    BONUS_HOUSEHOLD_SHARING_INVITE_RECEIVED("sharing-invite-received"),
    BONUS_HOUSEHOLD_SHARED_ACCOUNT("shared-account");

    /**
     * Built once from values(), which copies the array on every call; getEntries returns this same
     * list, in declaration order, each time.
     */
    private static final EnumEntries<OfferScope> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    OfferScope(String value) {
        this.value = value;
    }

    public static EnumEntries<OfferScope> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the string given to the constructor, e.g. "market-promoplus" for MARKET_PROMO_PLUS.
     */
    public final String getValue() {
        return this.value;
    }
}
