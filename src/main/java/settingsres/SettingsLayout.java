package settingsres;

import de.mineto.app.R;

/**
 * Layout resource ids of the settings screens, by name.
 */
public final class SettingsLayout {

    public static final int fragmentPersonalDataManagement = R.layout.p09_fragment_personal_data_management;

    private SettingsLayout() {
    }
}
