package settingsresources;

import de.mineto.app.R;

/**
 * String ids of the settings screens.
 */
public final class Strings {

    /** The app version line: version name, then version code. */
    public static final int appVersion = R.string.settings_app_version;
}
