package resources;

import resources.R;

/**
 * Menu resource ids by name; each constant is the id of the menu resource of the same name.
 */
public final class MenuIds {

    public static final int shopping_list_menu = R.menu.shopping_list_menu;
}
