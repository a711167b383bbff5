package consent

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the user's consent decision, kept in the app's "consent" preferences. initialize reads the
 * stored decision at start; until the user decides, nothing counts as consented.
 */
class ConsentService {

    private var preferences: SharedPreferences? = null

    @Volatile
    var isConsentGiven: Boolean = false
        private set

    fun initialize(context: Context) {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences = prefs
        isConsentGiven = prefs.getBoolean(KEY_CONSENT_GIVEN, false)
    }

    private companion object {
        const val PREFERENCES = "consent"
        const val KEY_CONSENT_GIVEN = "consent_given"
    }
}
