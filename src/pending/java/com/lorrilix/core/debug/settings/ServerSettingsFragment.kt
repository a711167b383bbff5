/*
 * Shows the server-host preference screen and keeps the active server address in step with the
 * address picked from a list. The fragment listens for shared-preference changes only while it is
 * resumed. A change to the list key copies that value into the address key. Every change, to any
 * key, then calls the application's environment-switch hook.
 */
package com.lorrilix.core.debug.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.lorrilix.core.LorrilixBaseCheckoutApplication
import resources.PreferenceXmlResources
import resources.StringResources

/**
 * Server settings to configure host.
 */
internal class ServerSettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(PreferenceXmlResources.server_settings)
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so no callbacks arrive while
        // the screen is paused.
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(StringResources.server_settings_title)
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val addressListKey = resources.getString(StringResources.server_address_list_key)
        if (key == addressListKey) {
            // Copy the address picked from the list into the active server address
            sharedPreferences.edit()
                .putString(
                    resources.getString(StringResources.server_address_key),
                    sharedPreferences.getString(addressListKey,
                        resources.getString(StringResources.server_address_default)))
                .apply()
        }
        // This is reached for every changed key, not only the list key. The address write above
        // comes back into this method with the address key when the stored value differs.
        LorrilixBaseCheckoutApplication.onEnvironmentSwitched()
    }
}
