/*
 * Sends a session-start trace log to the backend when a site is detected. Every other tracking
 * callback is left empty, so screen views, actions, timers and other states produce no traffic.
 */
package com.lorrilix.core.tracking

import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.trace.ClientInfo
import com.lorrilix.core.networking.trace.LogAction
import com.lorrilix.core.networking.trace.LogRequest
import com.lorrilix.util.network.APIEmptyCallback
import com.lorrilix.util.util.AppInfo
import com.lorrilix.util.util.ContextProvider

import resources.StringResources

class LorrilixBackendTracker : Tracker {

    /**
     * Builds the LogRequest from the detected site id and AppInfo platform details. The app name
     * comes from a string resource, and the app version field is the text "18".
     */
    private fun logSessionStart(siteId: String) {
        val appInfo = AppInfo.get(ContextProvider.context)

        APICallerProvider.apiCaller.traceRestService.sendTraceLog(
            LogRequest(
                action = LogAction.SESSIONSTART,
                clientId = siteId,
                clientInfo = ClientInfo(
                    os = appInfo.platform,
                    osVersion = appInfo.osVersion,
                    app = ContextProvider.context.getString(StringResources.appName),
                    appVersion = 18.toString()
                )
            )
        ).J(APIEmptyCallback())
    }

    override fun screenView(screenView: TrackingEvent.ScreenView) {
    }

    override fun action(action: TrackingEvent.Action) {
    }

    override fun state(state: TrackingEvent.State) {
        // A statement-form when, so states other than SiteDetected are ignored.
        when (state) {
            is TrackingEvent.State.SiteDetected -> logSessionStart(state.storeID)
        }
    }

    override fun timerStart(timer: TrackingEvent.Timer) {
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
    }
}
