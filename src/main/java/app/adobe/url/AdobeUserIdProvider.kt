package app.adobe.url

import app.logging2.Logger2
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Identity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdobeUserIdProvider(
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Always resumes with a non-blank string. A matching error value, null and blank all become
     * "not_set".
     */
    suspend fun fetchAdobeUserId(): String =
        withContext(dispatcher) {
            // Each callback call resumes exactly once. A second call of call() would throw, since a
            // continuation can only be resumed once.
            suspendCoroutine { continuation ->
                Identity.getExperienceCloudId(object : AdobeCallback<String?> {
                    override fun call(value: String?) {
                        // A received value equal to one of these names means no id could be retrieved
                        val containsErrorId: Boolean =
                            retrievalErrors.any { it.errorName == value }

                        when {
                            // Checked before the blank test, so a matching value is logged as an
                            // error rather than returned as an id.
                            containsErrorId -> {
                                Logger2.logSafely(
                                    "Adobe cloud Id could not be retrieved.",
                                    IllegalStateException("Adobe cloud Id could not be retrieved."),
                                    "AdobeTracker@GetAdobeUserIdUseCase",
                                )
                                continuation.resume("not_set")
                            }

                            value != null && value.isNotBlank() -> {
                                Logger2.logInfo(
                                    "Received Adobe cloud Id: $value",
                                    tag = "AdobeTracker@GetAdobeUserIdUseCase",
                                )
                                continuation.resume(value)
                            }

                            else -> {
                                Logger2.logInfo(
                                    "No Adobe ID available, set to: not_set",
                                    tag = "AdobeTracker@GetAdobeUserIdUseCase",
                                )
                                continuation.resume("not_set")
                            }
                        }
                    }
                })
            }
        }

    companion object {
        /**
         * Adding an entry here makes a received value equal to its errorName count as a retrieval
         * failure.
         */
        private val retrievalErrors: List<AdobeError> = listOf(
            AdobeError.UNEXPECTED_ERROR,
            AdobeError.CALLBACK_TIMEOUT,
            AdobeError.CALLBACK_NULL,
            AdobeError.EXTENSION_NOT_INITIALIZED,
        )
    }
}
