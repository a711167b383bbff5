// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk:usercentrics-ui, not served):
// only the members the app calls. It keeps the user's choice per service in the app's
// SharedPreferences, so it holds across restarts; consent is to be collected until a choice is saved.
package com.usercentrics.sdk

import android.content.Context

object Usercentrics {

    @Volatile
    private var sdk: UsercentricsSDK? = null

    /** The SDK once [initialize] has run; before that, like the SDK, it throws. */
    val instance: UsercentricsSDK
        get() = sdk ?: throw IllegalStateException(NOT_INITIALIZED)

    /** Sets the SDK up over the app's storage; the stand-in needs nothing from [options]. */
    fun initialize(context: Context, options: UsercentricsOptions) {
        sdk = UsercentricsSDK(context.applicationContext)
    }

    /**
     * Calls [onSuccess] with the SDK's state (consent is still to be collected while no choice is
     * saved), or [onFailure] when [initialize] has not run.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val current = sdk ?: return onFailure(UsercentricsError(NOT_INITIALIZED))
        onSuccess(UsercentricsReadyStatus(shouldCollectConsent = !current.hasChoice()))
    }

    private const val NOT_INITIALIZED = "Usercentrics was not initialized: call Usercentrics.initialize first."
}
