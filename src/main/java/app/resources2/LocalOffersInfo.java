package app.resources2;

import de.mineto.app.recipes.R;

/**
 * Styleable of the recipe search filter's option view: the attribute array and the index of each
 * attribute in it.
 */
public final class LocalOffersInfo {
    public static final int[] filterOptionViewAttrs = R.styleable.FilterOptionView;
    public static final int filterOptionViewTitle = R.styleable.FilterOptionView_filterOptionTitle;
    public static final int filterOptionViewIcon = R.styleable.FilterOptionView_filterOptionIcon;
}
