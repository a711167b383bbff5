package settingsresources;

import de.mineto.app.R;

/**
 * Layout ids of the settings screens.
 */
public final class Layouts {

    public static final int fragmentAppSettings = R.layout.fragment_app_settings;
}
