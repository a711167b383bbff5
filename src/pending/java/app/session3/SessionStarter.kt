package app.session3

import sdk.Sdk
import reporting.CrashReportSender
import reporting.SdkConfig
import app.profile.AnalyticsEvent
import app.profile.ConnectionProfile
import app.net.http.DeviceInfoProvider
import app.logging2.Logger2
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.util.UUID

/**
 * Starts a session when created.
 *
 * - Generates a random session id (UUID) and stores it in [Sdk].
 * - Assembles device, network and app context into a session payload.
 * - Hands the payload to [crashReportSender].
 *
 * [config] is used to build the session payload.
 */
class SessionStarter(
    private val context: Context,
    crashReportSender: CrashReportSender,
    config: SdkConfig
) {

    /**
     * All of this runs in the constructor, so every new instance builds and sends a separate
     * session with its own random id.
     */
    init {
        val sessionId = UUID.randomUUID().toString()
        // `as?` gives null when a service is absent, and then the matching profile fields stay
        // null instead of throwing.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Carrier name and cellular generation need both managers; connection type needs only the
        // connectivity manager.
        val connectionProfile = ConnectionProfile(
            carrierName = connectivityManager?.let { telephonyManager?.let { manager ->
                DeviceInfoProvider.carrierName(context, it, manager)
            } },
            connectionType = connectivityManager?.let { DeviceInfoProvider.connectionType(context, it) },
            cellularGeneration = connectivityManager?.let { telephonyManager?.let { manager ->
                DeviceInfoProvider.effectiveConnectionType(context, it, manager)
            } }
        )

        val sessionPayload: AnalyticsEvent = AnalyticsEvent.build(
            config = config.identifier(),
            appName = Sdk.appName(),
            version = Sdk.version(),
            connectionProfile = connectionProfile,
            customData = Sdk.customData(),
            sessionId = sessionId,
            context = Sdk.deviceContext(),
            userId = Sdk.user().id()
        )

        // The payload already holds the local id, so storing it in Sdk here does not change what
        // is sent.
        Sdk.setSessionId(sessionId)
        Logger2.d("Session started with: `id` $sessionId")
        crashReportSender.send(sessionPayload)
    }
}
