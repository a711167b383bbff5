// Stand-in for the Usercentrics consent SDK's instance and its options (see Usercentrics.kt): only the
// members the app calls, and the choices its banner saves (kept in the app's SharedPreferences).
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.models.common.UserDecision
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

/** The SDK's set-up: the settings id, how much it logs, and whether it mediates consent to other SDKs. */
class UsercentricsOptions(
    val settingsId: String = "",
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    val consentMediation: Boolean = false,
)

/** One service's consent: the service's template id and whether the user consents to it. */
data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

/** A service of the settings: its template id and the name the banner shows. */
internal data class UsercentricsService(val templateId: String, val name: String)

/** The initialized SDK. */
class UsercentricsSDK internal constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The services of the settings (what the SDK loads for the settings id): the app's trackers. */
    internal val services = listOf(
        UsercentricsService("Y52KDMkNbIyAlI", "Adjust"),
        UsercentricsService("ahYntYbZqaoYs0", "Adobe Experience Cloud"),
        UsercentricsService("GAwORMf_coMwre", "Batch"),
    )

    /** The consent of each service: the saved choice, none while nothing is saved. */
    fun getConsents(): List<UsercentricsServiceConsent> =
        services.map { UsercentricsServiceConsent(it.templateId, preferences.getBoolean(it.templateId, false)) }

    internal fun hasChoice(): Boolean = preferences.getBoolean(KEY_CHOICE_SAVED, false)

    internal fun acceptAll() = save(UsercentricsUserInteraction.ACCEPT_ALL) { true }

    internal fun denyAll() = save(UsercentricsUserInteraction.DENY_ALL) { false }

    /** Saves the given decisions; services without one keep their consent. */
    internal fun saveDecisions(decisions: List<UserDecision>) =
        save(UsercentricsUserInteraction.GRANULAR) { templateId ->
            decisions.firstOrNull { it.serviceId == templateId }?.status ?: preferences.getBoolean(templateId, false)
        }

    private fun save(interaction: UsercentricsUserInteraction, status: (String) -> Boolean): UsercentricsConsentUserResponse {
        val editor = preferences.edit().putBoolean(KEY_CHOICE_SAVED, true)
        services.forEach { editor.putBoolean(it.templateId, status(it.templateId)) }
        editor.commit()
        return UsercentricsConsentUserResponse(interaction, getConsents())
    }

    private companion object {
        const val PREFERENCES = "usercentrics_consents"
        const val KEY_CHOICE_SAVED = "choice_saved"
    }
}
