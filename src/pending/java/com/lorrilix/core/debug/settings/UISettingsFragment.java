/*
 * Debug screen for UI options that loads the UI settings preference resource, sets the activity
 * title on every resume, and treats no preference click as handled.
 */
package com.lorrilix.core.debug.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import resources.PreferenceXmlResources;
import resources.StringResources;

public class UISettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(PreferenceXmlResources.UI_SETTINGS);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(StringResources.UI_SETTINGS_TITLE);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }
}
