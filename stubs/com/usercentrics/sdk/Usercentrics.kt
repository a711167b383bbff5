// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk:usercentrics-ui, not served):
// only the members the app calls. The SDK counts as ready at once, with no consent given yet.
package com.usercentrics.sdk

import android.content.Context

object Usercentrics {

    /** The SDK once [initialize] has run. */
    val instance: UsercentricsSDK by lazy { UsercentricsSDK() }

    /** Sets the SDK up with [options]; the stand-in needs nothing from them. */
    fun initialize(context: Context, options: UsercentricsOptions) = Unit

    /** Calls [onSuccess] with the SDK's state: consent must still be collected, none is given. */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        onSuccess(UsercentricsReadyStatus(shouldCollectConsent = true))
    }
}
