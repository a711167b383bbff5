package messaging

import app.dispatchers.TransferResult

/** The device's push token, which the backend's topic subscriptions are keyed by. */
interface DeviceTokenProvider {
    suspend fun fetchToken(): TransferResult
}
