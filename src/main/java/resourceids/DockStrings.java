package resourceids;

import resources.R;

/**
 * Strings of the dock's widgets; each constant is the id of the string resource of the same name.
 */
public final class DockStrings {

    public static final int no_service_selected = R.string.no_service_selected;

    public static final int shoppingListExtrasCounter = R.string.shoppingListExtrasCounter;
}
