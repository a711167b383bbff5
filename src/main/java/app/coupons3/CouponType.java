/*
 * Maps each coupon kind to a fixed type code read via getTypeCode; every code is five characters
 * except UNKNOWN, which uses its own name.
 */
package app.coupons3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CouponType {
    REWE("rlcou"),
    REWE_ALL("rcoua"),
    REWE_KOS("rlkos"),
    REWE_POI("rwpoi"),
    REWE_PICKUP("rpckp"),
    CAMPAIGN("rlcam"),
    NEWCUSTOMER_KOS("nwkos"),
    NEWCUSTOMER_PICKUP("npckp"),
    MARABATT("marab"),
    REWE_APP_COUPON("rappc"),
    UNKNOWN("UNKNOWN");

    private final String typeCode;

    /**
     * Created once from values(), so the entry list follows declaration order, with UNKNOWN last.
     */
    private static final EnumEntries<CouponType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    CouponType(String typeCode) {
        this.typeCode = typeCode;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public static EnumEntries<CouponType> getEntries() {
        return $ENTRIES;
    }
}
