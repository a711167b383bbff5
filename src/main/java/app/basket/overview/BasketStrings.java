package app.basket.overview;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the string resource of the same name.
 */
public final class BasketStrings {

    public static final int summaryItemsCount = R.string.summaryItemsCount;
    public static final int summaryItemsCountAlt = R.string.summaryItemsCountAlt;

    private BasketStrings() {
    }
}
