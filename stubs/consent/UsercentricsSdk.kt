// Stand-in for the Usercentrics consent SDK as its own consent screen drives it
// (com.usercentrics.sdk.UsercentricsActivity; see com/usercentrics/sdk/Usercentrics.kt): over the
// same saved choices as the banner, so a choice made here is the one the app reads.
package consent

import android.content.Context
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.UsercentricsError
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsSDK

/** A service of the settings with the user's consent to it. */
class UsercentricsConsentService(val id: String, val name: String, val consent: UsercentricsConsentStatus)

/** Whether the user consents to a service. */
class UsercentricsConsentStatus(val status: Boolean)

class UsercentricsSdk(private val settingsId: String, private val options: UsercentricsOptions?, private val context: Context) {

    private var sdk: UsercentricsSDK? = null

    /** Loads the settings (the stand-in's are at hand) and calls [onSuccess]; [onFailure] is for a failed load. */
    fun initialize(onSuccess: () -> Unit, onFailure: (UsercentricsError) -> Unit) {
        sdk = UsercentricsSDK(context.applicationContext)
        onSuccess()
    }

    /** The screen's view: the services to tick; [onDismiss] runs once the choice is saved or the view is left. */
    fun createView(context: Context, viewSettings: BannerSettings?, onDismiss: () -> Unit): ConsentView =
        ConsentView(context, checkNotNull(sdk) { NOT_INITIALIZED }, onDismiss)

    /** The services with their saved consent; none before [initialize]. */
    fun getServices(): List<UsercentricsConsentService> {
        val current = sdk ?: return emptyList()
        val consents = current.getConsents()
        return current.services.map { service ->
            UsercentricsConsentService(
                service.templateId,
                service.name,
                UsercentricsConsentStatus(consents.first { it.templateId == service.templateId }.status),
            )
        }
    }

    private companion object {
        const val NOT_INITIALIZED = "The consent screen's SDK was not initialized."
    }
}
