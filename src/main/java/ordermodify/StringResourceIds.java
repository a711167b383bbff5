/*
 * Re-exposes string resource ids from R as public static int constants named after the resources
 * themselves. They are sorted by name in character-code order, with uppercase names before
 * lowercase ones, and new entries should keep that order. Each constant holds the id, not the
 * text, so callers still resolve it through a Context.
 */
package ordermodify;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the string resource of the same name.
 */
public final class StringResourceIds {

    /**
     * The checked notes run from one to four and the info notes from one to three. Sorting by name
     * puts their numbers out of counting order, so each set has to be read by suffix.
     */
    public static final int STRING_CHECKED_NOTE_FOUR = R.string.STRING_CHECKED_NOTE_FOUR;
    public static final int STRING_CHECKED_NOTE_ONE = R.string.STRING_CHECKED_NOTE_ONE;
    public static final int STRING_CHECKED_NOTE_THREE = R.string.STRING_CHECKED_NOTE_THREE;
    public static final int STRING_CHECKED_NOTE_TWO = R.string.STRING_CHECKED_NOTE_TWO;
    public static final int STRING_INFO_NOTE_ONE = R.string.STRING_INFO_NOTE_ONE;
    public static final int STRING_INFO_NOTE_THREE = R.string.STRING_INFO_NOTE_THREE;
    public static final int STRING_INFO_NOTE_TWO = R.string.STRING_INFO_NOTE_TWO;
    public static final int STRING_INSTANTIATE_ERROR_TOAST = R.string.STRING_INSTANTIATE_ERROR_TOAST;
    public static final int STRING_MODAL_TOP_BAR_TITLE = R.string.STRING_MODAL_TOP_BAR_TITLE;
    public static final int STRING_NOTES_INFO_TEXT = R.string.STRING_NOTES_INFO_TEXT;
    public static final int STRING_NOTES_TITLE = R.string.STRING_NOTES_TITLE;
    public static final int STRING_NOTE_ICON_DESCRIPTION = R.string.STRING_NOTE_ICON_DESCRIPTION;
    public static final int STRING_START_ORDER_MODIFY_BUTTON_TEST_TAG = R.string.STRING_START_ORDER_MODIFY_BUTTON_TEST_TAG;
    public static final int STRING_START_ORDER_MODIFY_BUTTON_TEXT = R.string.STRING_START_ORDER_MODIFY_BUTTON_TEXT;
    /**
     * The lowercase names are kept exactly as the resources are named, and R must contain a
     * resource of each name or this class does not compile.
     */
    public static final int brireVexInfoButton = R.string.brireVexInfoButton;
    public static final int brireVexInfoText = R.string.brireVexInfoText;
    public static final int brireVexInfoTitle = R.string.brireVexInfoTitle;
    public static final int cancelMessage = R.string.cancelMessage;
    public static final int cancelTitle = R.string.cancelTitle;
    /**
     * These two button labels follow the cancel title and message, and they differ only in their
     * do-not-cancel suffix.
     */
    public static final int cancel_order_modify_cancel_button = R.string.cancel_order_modify_cancel_button;
    public static final int cancel_order_modify_do_not_cancel_button = R.string.cancel_order_modify_do_not_cancel_button;
    public static final int orderModifyStartError = R.string.orderModifyStartError;
    public static final int timeToRunOutInfoTitle = R.string.timeToRunOutInfoTitle;

    /**
     * Private and empty, so the class is never instantiated and only holds its constants.
     */
    private StringResourceIds() {
    }
}
