package app.adobe.url

import app.concurrent2.runSuspendOutcome
import app.logging2.Logger2
import app.ui.UsercentricsFacade
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ConsentReadyChecker(private val dispatcher: CoroutineDispatcher) {

    // Turns the callback-based readiness check into a suspending call; a failure counts as not ready.
    suspend fun awaitConsentReady() = withContext(dispatcher) {
        runSuspendOutcome {
            // Resume must happen exactly once, because a second resume throws. On success the
            // result is it.b(), which may be null, hence Boolean?.
            suspendCoroutine<Boolean?> { continuation ->
                UsercentricsFacade.checkReady(
                    onSuccess = {
                        continuation.resume(it.b())
                    },
                    onFailure = {
                        continuation.resume(false)
                        Logger2.logDebug(it.message ?: "Failure happened while checking consent state", it)
                    })
            }
        }
    }
}
