/*
 * Hides the bonus teaser widget flag, on the calling thread without switching dispatchers.
 */
package account.bonus

import app.preferences2.AppPreferences

class PreferencesCleaner(
    private val preferences: AppPreferences,
) {
    fun clearPreferences() {
        preferences.hideBonusTeaserWidget()
    }
}
