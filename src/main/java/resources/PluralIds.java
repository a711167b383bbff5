package resources;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the plurals resource of the same name.
 */
public final class PluralIds {

    public static final int bonus_threshold_not_reached_end = R.plurals.bonus_threshold_not_reached_end;
    public static final int bonus_threshold_not_reached_start = R.plurals.bonus_threshold_not_reached_start;
    public static final int deactivate_balance_description = R.plurals.deactivate_balance_description;
    public static final int resultCount = R.plurals.resultCount;

    private PluralIds() {
    }
}
