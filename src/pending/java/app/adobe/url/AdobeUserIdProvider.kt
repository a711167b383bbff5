package app.adobe.url

import app.logging2.Logger2
import e4.a_2
import e4.c_2
import e4.p_2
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
            // Each callback call resumes exactly once. A second call of a() would throw, since a
            // continuation can only be resumed once.
            suspendCoroutine { continuation ->
                p_2.f(object : a_2<String?> {
                    override fun a(value: String?) {
                        val resultValue: String? = value
                        // A received value equal to one of these names means no id could be retrieved
                        val containsErrorId: Boolean =
                            providers.any { it.b() == resultValue }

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

                            resultValue != null && resultValue.isNotBlank() -> {
                                Logger2.logInfo(
                                    "Received Adobe cloud Id: $resultValue",
                                    tag = "AdobeTracker@GetAdobeUserIdUseCase",
                                )
                                continuation.resume(resultValue)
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
         * Adding an entry here makes a received value equal to its b() count as a retrieval
         * failure.
         */
        private val providers: List<c_2> = listOf(
            c_2.c,
            c_2.d,
            c_2.e,
            c_2.j,
        )
    }
}
