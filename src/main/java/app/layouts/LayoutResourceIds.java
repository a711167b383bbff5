package app.layouts;

import de.mineto.app.R;

/**
 * Resource ids by name; each constant is the id of the string resource of the same name.
 */
public final class LayoutResourceIds {

    public static final int relogin_title = R.string.relogin_title;
    public static final int relogin_message = R.string.relogin_message;
    public static final int relogin_button = R.string.relogin_button;
}
