/*
 * Enumerates user attribute keys, each paired with a fixed snake_case identifier read through
 * getId; getEntries lists all ten constants in declaration order.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserAttribute {
    BONUS_USER("bonus_user"),
    DTP_USER("dtp_user"),
    EBON_USER("ebon_user"),
    ECOM_CUSTOMER_ZIPCODE("ecom_customer_zipcode"),
    ECOM_SERVICE_TYPE("ecom_service_type"),
    ECOM_USER("ecom_user"),
    /**
     * The identifier differs from the constant name, which has no underscore, so code must use
     * getId rather than name() to get this key.
     */
    FIRSTNAME("first_name"),
    IS_OPTIN_MARKETING_CMP("is_optin_marketing_cmp"),
    STATIONARY_MARKET_NAME("stationary_market_name"),
    STATIONARY_MARKET_ZIPCODE("stationary_market_zipcode");

    private final String id;

    private static final EnumEntries<UserAttribute> $ENTRIES = EnumEntriesKt.enumEntries(values());

    UserAttribute(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public static EnumEntries<UserAttribute> getEntries() {
        return $ENTRIES;
    }
}
