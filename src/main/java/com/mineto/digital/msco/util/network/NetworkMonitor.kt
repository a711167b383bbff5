/*
 * Checks on the IO dispatcher whether the device sits behind a captive portal by requesting a
 * fixed HTTP endpoint. Any answer other than 204, or any exception, is reported as a portal
 * (true).
 */
package com.mineto.digital.msco.util.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

class NetworkMonitor {

    companion object {

        @JvmStatic
        suspend fun isCaptivePortal(): Boolean = withContext(Dispatchers.IO) {
            var captiveConnection: HttpURLConnection? = null
            try {
                val url = URL(CHECK_INTERNET_URL)
                captiveConnection = url.openConnection() as HttpURLConnection
                captiveConnection.setRequestProperty("User-Agent", "Android")
                // Asks the server to close the socket after this single request.
                captiveConnection.setRequestProperty("Connection", "close")
                // Caps connecting and reading at 1500 ms each.
                captiveConnection.connectTimeout = 1500
                captiveConnection.readTimeout = 1500
                captiveConnection.connect()
                //a 204 response code means we have a connection.
                return@withContext captiveConnection.responseCode != 204
            } catch (e: Exception) {
                Timber.e(e, "Error checking internet connection")
            } finally {
                // Runs on both paths, after responseCode has already been read for the return
                // value.
                captiveConnection?.disconnect()
            }
            // Reached only after an exception, so a failed check reports a portal rather than a
            // working connection.
            return@withContext true
        }

        private const val CHECK_INTERNET_URL = "http://clients3.google.com/generate_204"
    }
}
