/*
 * Builds one analytics event per view change and hands it to the crash report sender. Identifiers
 * and parameter snapshots come from Sdk; connection details are read through DeviceInfoProvider
 * from the connectivity and telephony services, which are looked up once at construction.
 */
package app.tracking4

import app.core.Sdk
import app.reporting.CrashReportSender
import app.reporting.SdkConfig
import app.logging2.Logger2
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.net.http.DeviceInfoProvider
import app.profile.AnalyticsEvent
import app.profile.ConnectionProfile

class ScreenViewReporter(
    private val context: Context,
    private val manager: CrashReportSender,
    config: SdkConfig
) {
    private val appKey: String = config.appKey()
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /**
     * Returns with only a warning when no session is active, so no event is built or sent.
     */
    fun reportViewChange(viewName: String) {
        val sessionId = Sdk.sessionId()
        if (sessionId == null) {
            Logger2.warn("Tried send CustomEvent with null sessionId")
            return
        }

        val provider = DeviceInfoProvider


        // Arguments are positional; the screen parameters that ScreenTracker keeps in
        // Sdk.screenParams() are captured at the moment of the call and passed through
        // formatParams.
        val event = AnalyticsEvent.create(
            appKey,
            Sdk.deviceId(),
            Sdk.userId(),
            ConnectionProfile(
                provider.readConnectionType(context, connectivityManager, telephonyManager),
                provider.readNetworkState(context, connectivityManager),
                provider.readCarrierInfo(context, connectivityManager, telephonyManager)
            ),
            Sdk.appVersion(),
            sessionId,
            viewName,
            Sdk.sessionParams().snapshot(),
            provider.formatParams(Sdk.screenParams().snapshot())


        )
        Logger2.debug("View changed with: `name` $viewName")
        manager.send(event)
    }
}
