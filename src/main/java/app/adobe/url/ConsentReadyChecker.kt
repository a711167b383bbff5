package app.adobe.url

import app.concurrent2.runSuspendOutcome
import app.logging2.Logger2
import com.usercentrics.sdk.Usercentrics as UsercentricsFacade
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ConsentReadyChecker(private val dispatcher: CoroutineDispatcher) {

    // Turns the callback-based readiness check into a suspending call; a failure counts as not ready.
    suspend fun awaitConsentReady() = withContext(dispatcher) {
        runSuspendOutcome {
            // Resume must happen exactly once, because a second resume throws. On success the
            // result is whether the SDK asks for consent to be collected.
            suspendCoroutine<Boolean?> { continuation ->
                UsercentricsFacade.isReady(
                    onSuccess = {
                        continuation.resume(it.shouldCollectConsent)
                    },
                    onFailure = {
                        continuation.resume(false)
                        Logger2.logDebug(it.message ?: "Failure happened while checking consent state", it)
                    })
            }
        }
    }
}
