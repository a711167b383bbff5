package settingsresources;

import de.mineto.app.R;

/**
 * String ids of the settings screens.
 */
public final class Strings {

    /** The app version line: version name, then version code. */
    public static final int appVersion = R.string.settings_app_version;

    /** Why the web page's download needs the storage permission. */
    public static final int storagePermissionRationale = R.string.settings_storage_permission_rationale;

    /** The storage permission was refused for good. */
    public static final int storagePermissionDenied = R.string.settings_storage_permission_denied;
}
