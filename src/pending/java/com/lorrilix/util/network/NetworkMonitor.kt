package com.lorrilix.util.network

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class NetworkMonitor {

    companion object {
        /**
         * Checks if the user is behind a captive portal
         */
        @JvmStatic
        suspend fun isCaptivePortal(): Boolean {
            return withContext(Dispatchers.IO) {
                try {
                    // This endpoint normally answers 204 with no body. Any other status means
                    // something in between replied instead.
                    val url = URL("http://clients3.google.com/generate_204")
                    val urlConnection = url.openConnection() as HttpURLConnection

                    urlConnection.setRequestProperty("User-Agent", "Android")
                    urlConnection.setRequestProperty("Connection", "close")
                    // Keeps the check short: a connect or read taking over 1.5 s throws and counts
                    // as a portal.
                    urlConnection.connectTimeout = 1500
                    urlConnection.readTimeout = 1500
                    try {
                        urlConnection.connect()

                        (urlConnection.responseCode != 204)
                    } finally {
                        urlConnection.disconnect()
                    }
                } catch (e: Exception) {
                    Logger.e(e, "Error checking internet connection")
                    // connection issues will be handled as captive portal
                    true
                }
            }
        }
    }
}
