package com.mineto.digital.msco.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import environment.EnvironmentSettings
import kotlinx.coroutines.launch

/**
 * Example: "h" becomes "h/chronosear/rest/". Input already containing the path anywhere only gains
 * a trailing slash.
 */
fun formatServerUrl(inputUrl: String): String {
        // Ensure the URL ends with a slash
        val url = if (inputUrl.endsWith("/")) inputUrl else "$inputUrl/"

        // Append "chronosear/rest/" if it's not already present
        return if (!url.contains("chronosear/rest")) {
            url + "chronosear/rest/"
        } else {
            url
        }
    }

/**
 * Runs [action] once the SDK is ready, while this screen lives. The first screen that asks sets the
 * SDK up, on the main thread, with the application's context and the shop backend's URL (the
 * backend's version check runs there); later calls find it set up and only wait.
 */
fun Fragment.whenReady(action: () -> Unit) {
    val applicationContext = requireContext().applicationContext
    // In the application's scope, so leaving the screen does not cut the setup short.
    ApplicationScopeProvider.coroutineScope.launch {
        MscoSetup.doSetup(applicationContext, EnvironmentSettings.backendBaseUrl) {}
    }
    MscoSetup.whenReady(lifecycleScope, action)
}
