package settingsres;

import de.mineto.app.R;

/**
 * Layout resource ids of the settings screens, by name.
 */
public final class SettingsLayout {

    public static final int fragmentPersonalDataManagement = R.layout.fragment_personal_data_management;

    private SettingsLayout() {
    }
}
