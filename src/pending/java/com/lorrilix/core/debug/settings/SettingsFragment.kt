/*
 * Shows the top-level settings list and opens a sub-screen when an entry is clicked. A click
 * passes the entry's key to getSettingsFragment, which maps four string-resource keys to new
 * fragment instances. An unmapped key returns false, so the library's default click handling runs.
 * A match goes into the activity's settings container with custom animations, and each resume
 * resets the title to the main settings title.
 */
package com.lorrilix.core.debug.settings

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import resources.AnimResources
import resources.IdRes
import resources.PreferenceXmlResources
import resources.StringResources

/**
 * Holds settings entries. Clicking on the item opens its sub settings (i.e. [ServerSettingsFragment]).
 */
internal open class SettingsFragment: PreferenceFragmentCompat() {

    /**
     * Returns to the given [prefKey] the corresponding [PreferenceFragmentCompat]
     * or null if concrete fragment cannot be found.
     */
    protected open fun getSettingsFragment(prefKey: String): PreferenceFragmentCompat? = when (prefKey) {
        // Keys are compared against resource strings at call time, and each click builds a fresh
        // fragment instance.
        resources.getString(StringResources.server_settings_key) -> ServerSettingsFragment()
        resources.getString(StringResources.site_settings_key) -> SiteSettingsFragment()
        resources.getString(StringResources.ui_settings_key) -> UISettingsFragment()
        resources.getString(StringResources.payment_settings_key) -> PaymentSettingsFragment()
        else -> null
    }

    @SuppressLint("RestrictedApi")
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(PreferenceXmlResources.settings)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val prefKey = preference.key
        // Entries with no mapped sub-screen fall through to the default handling by returning
        // false.
        val fragment = getSettingsFragment(prefKey) ?: return false
        requireActivity().supportFragmentManager
            .n()
            .setCustomAnimations(AnimResources.anim_enter,
                AnimResources.anim_exit,
                AnimResources.anim_pop_enter,
                AnimResources.anim_pop_exit)
            .q(IdRes.settings_container,
                fragment)
            .h(null)
            .i()
        return true
    }

    override fun onResume() {
        super.onResume()
        // This restores the main title after back from a sub-screen, since sub-screens such as
        // ServerSettingsFragment set their own title on resume.
        activity?.setTitle(StringResources.settings_title)
    }
}
