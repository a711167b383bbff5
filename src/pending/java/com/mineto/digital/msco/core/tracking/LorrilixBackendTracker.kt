/*
 * Reacts only to the SiteDetected state by sending a session-start trace log for its store ID.
 * Every other tracking callback does nothing. The request carries the platform and OS version from
 * AppInfo, the app name string and a fixed client string. It is enqueued with APIEmptyCallback,
 * and no result reaches the caller.
 */
package com.mineto.digital.msco.core.tracking

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.trace.ClientInfo
import com.mineto.digital.msco.core.networking.trace.LogAction
import com.mineto.digital.msco.core.networking.trace.LogRequest
import com.mineto.digital.msco.util.network.APIEmptyCallback
import com.mineto.digital.msco.util.util.AppInfo
import com.mineto.digital.msco.util.util.ContextProvider

class LorrilixBackendTracker : Tracker {

    override fun screenView(screenView: TrackingEvent.ScreenView) {
    }

    override fun action(action: TrackingEvent.Action) {
    }

    override fun state(state: TrackingEvent.State) {
        // All other states are ignored by the empty else branch.
        when (state) {
            is TrackingEvent.State.SiteDetected -> {
                logSessionStart(state.storeID)
            }
            else -> {}
        }
    }

    override fun timerStart(timer: TrackingEvent.Timer) {

    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
    }

    private fun logSessionStart(siteId: String) {
        val appInfo = AppInfo.get(ContextProvider.context)
        // enqueue hands the call off instead of running it in place, so this method returns before
        // the request completes.
        APICallerProvider.apiCaller.getTraceRestService()
            .sendTraceLog(
                LogRequest(
                    LogAction.SESSIONSTART,
                    siteId,
                    ClientInfo(
                        appInfo.platform,
                        appInfo.osVersion,
                        ContextProvider.context.getString(R.string.app_name),
                        "18"
                    )
                )
            ).enqueue(APIEmptyCallback())
    }
}
