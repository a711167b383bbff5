/*
 * Sets the SDK up once per process and publishes when it is ready. doSetup hands the application
 * context to the shared holders, configures the API client from the server URL and app info, then
 * runs caller customizations and remote config before flipping the finished flow. whenReady and
 * isFinished watch that flow, so callbacks queued before setup run as soon as it turns true;
 * finish can also set it directly.
 */
package com.mineto.digital.msco.core

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.tracking.BackendTracker
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.cart.persistence.CartPersistence
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.SoundPlayer
import io.ktor.http.URLProtocol
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Deprecated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger

object MscoSetup {
    private val finished = MutableStateFlow(false)

    @Deprecated(message = "use the 'whenReady' method instead")
    @JvmStatic
    val isFinished: LiveData<Boolean> = finished.asLiveData()

    /**
     * Executes the provided callback once the SDK is ready (after doSetup() was executed)
     * @param coroutineScope The application CoroutineScope
     * @param action The callback to execute
     */
    @JvmStatic
    @JvmOverloads
    fun whenReady(coroutineScope: CoroutineScope = ApplicationScopeProvider.coroutineScope, action: () -> Unit) {
        coroutineScope.launch {
            // Suspends until finished is true; if it already is, first returns at once and the
            // action runs immediately.
            finished.first { it }
            action()
        }
    }

    private val doSetupCalled = AtomicBoolean(false)

    private fun doSetupInternal(
        applicationContext: Context,
        serverUrl: String
    ) {
        ContextProvider.setContext(applicationContext)

        ApiClient.context = applicationContext

        CartPersistence.context = applicationContext

        setApiBaseUrl(serverUrl)
        setApiClientInfoHeaders(applicationContext)

        APICallerProvider.apiCaller.createHTTPClient()

        Track.addTracker(BackendTracker())

        // Initialize sound player
        SoundPlayer.instance.init(applicationContext)
    }

    private fun onSetupFinished() {
        // Stops a second AppOpen event when finish has already set the flag.
        if (finished.value) {
            // Setup has already finished
            return
        }

        finished.value = true

        Track.state(TrackingEvent.State.AppOpen)
    }

    private fun setApiClientInfoHeaders(context: Context) {
        val appVersion = try {
            // versionName can be null and falls back to an empty string; a failed lookup is logged
            // and also yields an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (ex: Exception) {
            Logger.error(ex)
            ""
        }

        ApiClient.hostAppVersion = appVersion
        ApiClient.deviceType = context.getString(R.string.sc_device_type)
    }

    suspend fun doSetup(
        applicationContext: Context,
        serverUrl: String,
        customizations: () -> Unit,
    ) {
        // getAndSet checks and marks in one atomic step, so concurrent calls still run setup only
        // once; if setup throws, the flag stays set and later calls are ignored.
        if (doSetupCalled.getAndSet(true)) {
            Logger.log("Ignoring duplicate call to MscoSetup::doSetup")
        } else {
            doSetupInternal(applicationContext, serverUrl)
            customizations()

            RemoteConfig.init(applicationContext)

            onSetupFinished()
        }
    }

    /**
     * Sets the Initialized status as done (true)
     */
    internal fun finish() {
        finished.value = true
    }

    fun setApiBaseUrl(serverUrl: String) {
        // The base URL gains a trailing slash and the REST path, while host, scheme and port below
        // are read from the raw URL.
        APICallerProvider.apiCaller.resetBaseUrl(formatServerUrl(serverUrl))
        Uri.parse(serverUrl).host?.let {
            ApiClient.host = it
        }
        Uri.parse(serverUrl).scheme?.let {
            ApiClient.protocol = URLProtocol(it, 0)
        }

        // Uri reports -1 when the URL gives no port, which becomes 0 here; a URL ending in :8443
        // gives 8443.
        val port = (Uri.parse(serverUrl).port)
        ApiClient.port = if (port > 0) {
            port
        } else {
            0
        }
    }
}
