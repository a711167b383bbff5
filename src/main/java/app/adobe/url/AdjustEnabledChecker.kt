/*
 * Turns the Adjust SDK's callback-based enabled check into a suspend call. It switches to the
 * given dispatcher, suspends until the listener reports, and returns the reported flag.
 */
package app.adobe.url

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.OnIsEnabledListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdjustEnabledChecker(
    private val dispatcher: CoroutineDispatcher,
    private val application: Application,

    ) {

    suspend fun isAdjustEnabled(
    ): Boolean =
        withContext(dispatcher) {
            // If the listener never fires, the caller stays suspended. A second listener call
            // would throw, since a continuation resumes only once.
            suspendCoroutine { continuation ->
                Adjust.isEnabled(
                    application,
                    object : OnIsEnabledListener {
                        override fun onIsEnabledRead(enabled: Boolean) {
                            continuation.resume(enabled)
                        }
                    }
                )
            }
        }
}
