/*
 * Sends a tracking ping with a code and the current epoch time, leaving other parameters at
 * TrackingApi defaults, wrapped in TransferResult.safeApiCall.
 */
package app.tracking2

import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult

class TrackingSender(
        private val remoteSource: TrackingApi
) {

    suspend fun sendPing(code: Int) = TransferResult.safeApiCall {
        // Timestamp in seconds
        val currentTime = (System.currentTimeMillis()/1000).toString()
        remoteSource.send(currentTime, code)
    }

    companion object
}
