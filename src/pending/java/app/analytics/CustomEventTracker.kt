/*
 * Builds an analytics event from a name, timing, metadata and optional fields, adds SDK identity
 * and the current network profile, and passes it to the injected sender. The config key is read
 * once at construction and reused for every event, while session, app and device ids are read from
 * Sdk on each call.
 */
package app.analytics

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.net.http.DeviceInfoProvider
import app.logging2.Logger2
import app.profile.AnalyticsEvent
import app.profile.ConnectionProfile
import app.sdk.Sdk
import app.sdk.core.CrashReportSender
import app.sdk.core.SdkConfig

class CustomEventTracker(
    private val context: Context,
    private val eventSender: CrashReportSender,
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager,
    config: SdkConfig,
) {
    private val configKey: String = config.configKey()

    fun sendCustomEvent(
        eventName: String,
        startTime: Long,
        endTime: Long,
        meta: Map<String, String>,
        category: String?,
        action: String?,
        error: Throwable?,
        amount: Double?
    ) {
        val sessionId = Sdk.sessionId()
        // Without a session id the event is only logged as a warning and dropped, and nothing is
        // sent.
        if (sessionId == null) {
            Logger2.warn("Tried send CustomEvent with null sessionId")
            return
        }

        val event = Sdk.attributesFactory().create()
            .apply { addAll(meta) }

        // The connection profile is recomputed for each event, so it reflects the network at send
        // time.
        val connectionProfile = DeviceInfoProvider.run {
            ConnectionProfile(
                connectionType(context, connectivityManager, telephonyManager),
                connectionState(context, connectivityManager),
                carrierInfo(context, connectivityManager, telephonyManager)
            )
        }

        val analyticsEvent = AnalyticsEvent.create(
            configKey,
            Sdk.appId(),
            Sdk.appVersion(),
            connectionProfile,
            Sdk.deviceId(),
            sessionId,
            category,
            event.build(),
            startTime,
            endTime,
            action,
            error?.message,
            eventName,
            amount
        )
        eventSender.send(analyticsEvent)
    }
}
