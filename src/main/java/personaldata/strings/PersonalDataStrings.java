/*
 * Holds Android string resource ids as static int fields, so callers name the texts through these
 * fields instead of reaching into R.string themselves. The values are ids, not texts; turning one
 * into a string needs Resources or a Context.
 */
package personaldata.strings;

import resources.R;

/**
 * String resource ids of the personal data and security screen, by name.
 */
public final class PersonalDataStrings {

    public static final int personalDataAndSecurityTitle = R.string.personal_data_and_security_title;
    /**
     * Named privacy, this field holds the privacy title id; its text pairs with
     * privacyDescription.
     */
    public static final int privacy = R.string.personal_data_privacy_title;
    public static final int privacyDescription = R.string.personal_data_privacy_description;
    public static final int termsTitle = R.string.personal_data_terms_title;
    public static final int termsDescription = R.string.personal_data_terms_description;
    public static final int accessibilityTitle = R.string.personal_data_accessibility_title;
    public static final int accessibilityDescription = R.string.personal_data_accessibility_description;
    public static final int imprintTitle = R.string.personal_data_imprint_title;
    public static final int imprintDescription = R.string.personal_data_imprint_description;
    public static final int privacyPolicyTitle = R.string.personal_data_privacy_policy_title;
    public static final int privacyPolicyDescription = R.string.personal_data_privacy_policy_description;

    /**
     * The private constructor keeps the holder from being instantiated, since every member is
     * static.
     */
    private PersonalDataStrings() {
    }
}
