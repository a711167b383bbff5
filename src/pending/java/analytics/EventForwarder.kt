/*
 * Passes every analytics event straight to the wrapped Usercentrics SDK's track call.
 */
package analytics

import app.ui.AnalyticsEventType
import app.ui.UsercentricsSdkWrapper

class EventForwarder(
    private val usercentricsSDK: UsercentricsSdkWrapper
) : EventSink {
    override fun forwardEvent(event: AnalyticsEventType) {
        usercentricsSDK.track(event)
    }
}
