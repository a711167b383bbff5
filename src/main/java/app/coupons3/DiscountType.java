/*
 * Names the discount kinds, with UNKNOWN last; unlike CouponType these constants carry no code
 * string, so name() is their text form.
 */
package app.coupons3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DiscountType {
    PERCENTAGE,
    VALUE,
    FREE_SERVICE_FEE,
    FREE_TEXT,
    UNKNOWN;

    private static final EnumEntries<DiscountType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DiscountType> getEntries() {
        return $ENTRIES;
    }
}
