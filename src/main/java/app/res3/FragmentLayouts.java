package app.res3;

import de.mineto.app.R;

/**
 * Layout ids of the service selection's screens.
 */
public final class FragmentLayouts {

    public static final int pickupMarketSearch = R.layout.fragment_pickup_market_search;
}
