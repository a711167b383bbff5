/*
 * Debug screen that loads the site settings preference resource when created, and sets the
 * activity title on every resume so the title comes back when the user returns here.
 */
package com.lorrilix.core.debug.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import resources.PreferenceXmlResources;
import resources.StringResources;

public class SiteSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(PreferenceXmlResources.SITE_SETTINGS);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(StringResources.SITE_SETTINGS_TITLE);
    }
}
