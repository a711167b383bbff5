package res;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class LayoutRes {

    public static final int historyRow = R.layout.historyRow;
    public static final int historyTable = R.layout.historyTable;
    public static final int optionsView = R.layout.optionsView;
    public static final int section = R.layout.section;
    public static final int sectionLine = R.layout.sectionLine;
    public static final int toggleEntry = R.layout.toggleEntry;
    public static final int view_loyalty_points_payback = R.layout.view_loyalty_points_payback;

    private LayoutRes() {
    }
}
