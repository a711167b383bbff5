// Stand-in for the Usercentrics consent SDK's instance and its options (see Usercentrics.kt): only the
// members the app calls. No consent is given in the stand-in, so the instance holds none.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

/** The SDK's set-up: the settings id, how much it logs, and whether it mediates consent to other SDKs. */
class UsercentricsOptions(
    val settingsId: String = "",
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    val consentMediation: Boolean = false,
)

/** One service's consent: the service's template id and whether the user consents to it. */
data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

/** The initialized SDK. */
class UsercentricsSDK internal constructor() {

    /** The consent of each service; none is given in the stand-in. */
    fun getConsents(): List<UsercentricsServiceConsent> = emptyList()
}
