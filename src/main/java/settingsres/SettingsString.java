/*
 * Holds the personal data screens' string resource ids as named constants, one for each section
 * title: information, transfer, deletion and protection.
 */
package settingsres;

import de.mineto.app.R;

/**
 * String resource ids of the settings screens, by name.
 */
public final class SettingsString {

    public static final int dataInformationTitle = R.string.personal_data_information_title;
    public static final int dataTransferTitle = R.string.personal_data_transfer_title;
    public static final int dataDeletionTitle = R.string.personal_data_deletion_title;
    public static final int dataProtectionTitle = R.string.personal_data_protection_title;

    private SettingsString() {
    }
}
