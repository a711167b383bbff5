package galviria;

import resources.R;

/**
 * String resource ids for the delivery market selection sheet, by name.
 */
public final class JalnoFenStrings {

    public static final int title = R.string.delivery_market_selection_title;
    public static final int message = R.string.delivery_market_selection_message;

    private JalnoFenStrings() {
    }
}
