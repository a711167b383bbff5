// Stand-in for the Usercentrics consent SDK's banner (see Usercentrics.kt): a plain dialog over the
// settings' services. The first layer accepts all, denies all, or opens the second layer; the second
// layer lists the services with their consent to tick, and saves that choice, accepts or denies all.
// The callback gets the saved outcome, or null when the banner is closed without a choice.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import com.usercentrics.sdk.models.common.UserDecision

class UsercentricsBanner(private val context: Context, bannerSettings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setMessage(FIRST_LAYER_MESSAGE + sdk.services.joinToString { it.name })
            .setPositiveButton(ACCEPT_ALL) { _, _ -> callback(sdk.acceptAll()) }
            .setNegativeButton(DENY_ALL) { _, _ -> callback(sdk.denyAll()) }
            .setNeutralButton(MORE) { _, _ -> showSecondLayer(callback) }
            .setOnCancelListener { callback(null) }
            .show()
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        val checked = sdk.getConsents().map { it.status }.toBooleanArray()
        AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setMultiChoiceItems(sdk.services.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(SAVE) { _, _ ->
                callback(sdk.saveDecisions(sdk.services.mapIndexed { i, service -> UserDecision(service.templateId, checked[i]) }))
            }
            .setNegativeButton(DENY_ALL) { _, _ -> callback(sdk.denyAll()) }
            .setNeutralButton(ACCEPT_ALL) { _, _ -> callback(sdk.acceptAll()) }
            .setOnCancelListener { callback(null) }
            .show()
    }

    private companion object {
        const val TITLE = "Privatsphäre-Einstellungen"
        const val FIRST_LAYER_MESSAGE = "Wir nutzen Dienste für Analyse und Marketing: "
        const val ACCEPT_ALL = "Alle akzeptieren"
        const val DENY_ALL = "Alle ablehnen"
        const val MORE = "Einstellungen"
        const val SAVE = "Auswahl speichern"
    }
}

/** How the user answered the banner. */
enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR }

/** The user's choice on the banner: how they answered and each service's consent after it. */
data class UsercentricsConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
)
