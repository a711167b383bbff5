/*
 * Configures the Adobe SDK wrapper with an app id and error-level logging and registers its
 * extensions. It then hooks the given tracker into activity lifecycle forwarding and loads the
 * tracker's current privacy status.
 */
package app.analytics2

import android.app.Application
import app.analytics.sdk.AdobeSdk
import app.analytics.sdk.AnalyticsModule
import app.analytics.sdk.AudienceModule
import app.analytics.sdk.CoreModule
import app.analytics.sdk.EventQueue
import app.analytics.sdk.IdentityModule
import app.analytics.sdk.LogLevel2
import app.analytics.sdk.TargetModule
import app.logging2.Logger2

/**
 * Adobe specific setup.
 */
object AnalyticsSetup {

    private const val launchId = "YOUR_ADOBE_LAUNCH_APP_ID"
    private val logLevel = LogLevel2.ERROR


    fun initAdobe(app: Application, adobeTracker: AdobeTracker) {

        AdobeSdk.setApplication(app)
        AdobeSdk.configureWithAppId(launchId)
        AdobeSdk.setLogLevel(logLevel)

        AdobeSdk.registerExtensions(
            listOf(
                EventQueue.EXTENSION,
                AnalyticsModule.EXTENSION,
                CoreModule.EXTENSION,
                IdentityModule.EXTENSION,
                TargetModule.EXTENSION,
                AudienceModule.EXTENSION
            )
        ) {
            onInitSuccess(it)
        }

        // These tracker steps run once registerExtensions returns and do not depend on its
        // completion callback.
        adobeTracker.registerLifecycleCallbacks()
        adobeTracker.loadPrivacyStatus()
    }

    /**
     * The callback argument is ignored; only a debug message is written.
     */
    private fun onInitSuccess(it: Any?) {
        Logger2.logDebug("Successfully initialized adobe analytics.", tag = "ReweApp@initAdobe")

    }

}
