/*
 * A Tracker that reacts only to SiteDetected states. For each one it sends a session-start trace
 * log to the backend, carrying the site id and client info, and it ignores all other events. The
 * send runs in a coroutine on the given scope, so state() returns without waiting for the network.
 * By default the scope, app info and app name come from application-wide providers, and the app
 * name is "" when no context exists.
 */
package com.mineto.digital.msco.core.tracking

import com.mineto.digital.msco.core.ApplicationScopeProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.trace.ClientInfo
import com.mineto.digital.msco.core.networking.trace.LogAction
import com.mineto.digital.msco.core.networking.trace.LogRequest
import com.mineto.digital.msco.util.util.AppInfo
import com.mineto.digital.msco.util.util.ContextProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * BackendTracker that sends a session start log to the backend.
 * Only the SiteDetected TrackingEvent will be processed.
 */
internal class BackendTracker(
    private val coroutineScope: CoroutineScope = ApplicationScopeProvider.coroutineScope,
    private val appInfo: AppInfo = AppInfo.get(ContextProvider.context),
    private val appName: String = ContextProvider.context?.getString(R.string.app_name) ?: ""
) : Tracker {

    /**
     * The request is built on the caller's thread and only the send is launched, with apiVersion
     * fixed at "21".
     */
    private fun logSessionStart(siteId: String) {
        val clientInfo = ClientInfo(
            platform = appInfo.platform,
            osVersion = appInfo.osVersion,
            appName = appName,
            apiVersion = "21"
        )
        val logRequest = LogRequest(
            action = LogAction.SESSIONSTART,
            siteId = siteId,
            clientInfo = clientInfo
        )
        coroutineScope.launch {
            // The API caller is read when the coroutine runs, not when the tracker is built.
            val apiCaller = APICallerProvider.apiCaller
            apiCaller.getTraceRestService().sendTraceLog(logRequest)
        }
    }

    override fun action(action: TrackingEvent.Action) {
    }

    override fun screenView(screenView: TrackingEvent.ScreenView) {
    }

    override fun state(state: TrackingEvent.State) {
        // Every SiteDetected event sends its own log, so repeated detections send repeated session
        // starts.
        if (state is TrackingEvent.State.SiteDetected) {
            logSessionStart(state.site.id)
        }
    }

    override fun timerEnd(timer: TrackingEvent.Timer) {
    }

    override fun timerStart(timer: TrackingEvent.Timer) {
    }

}
