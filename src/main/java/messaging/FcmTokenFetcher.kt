/*
 * Gets the Firebase Cloud Messaging registration token for DeviceTokenProvider. The task's success
 * and failure listeners resume the continuation inside withTimeoutOutcome, with a 5,000 ms limit.
 */
package messaging

import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FcmTokenFetcher : DeviceTokenProvider {
    override suspend fun fetchToken(): TransferResult {
        return TransferResult.withTimeoutOutcome(timeoutMillis = 5_000L) { cont ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token -> cont.resume(token) }
                .addOnFailureListener { e -> cont.resumeWithException(e) }
        }
    }
}
