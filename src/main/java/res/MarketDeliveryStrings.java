package res;

import resources.R;

/**
 * String resource ids for the delivery market names, by name.
 */
public final class MarketDeliveryStrings {

    public static final int marketNamePrefix = R.string.p09_market_name_prefix;
    public static final int marketNameFallback = R.string.p09_market_name_fallback;

    private MarketDeliveryStrings() {
    }
}
