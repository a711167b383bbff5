package res;

import resources.R;

/**
 * String resource ids for the delivery market names, by name.
 */
public final class MarketDeliveryStrings {

    public static final int marketNamePrefix = R.string.market_name_prefix;
    public static final int marketNameFallback = R.string.market_name_fallback;

    private MarketDeliveryStrings() {
    }
}
