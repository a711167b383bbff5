package app.adobe.url

import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.logging2.Logger2
import e4.b_2
import e4.c_2
import e4.p_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppendAdobeVisitorInfoForUrlUseCase(private val dispatcher: CoroutineDispatcher) {

    suspend fun appendInfo(url: String): TransferResult = withContext(dispatcher) {
        // The callback is bridged into a suspension; whichever callback fires first resumes it.
        TransferResult.withTimeoutOutcome<String> { continuation ->
            p_2.c(url, object : b_2<String> {
                override fun b(error: c_2?) {
                    // A null error is replaced by a default so the message can still be built.
                    val resolvedError = error ?: c_2.c
                    val errorMessage =
                        "Adobe visitor info could not be appended to url: ${resolvedError.b()} (error code: ${resolvedError.a()})"

                    Logger2.logSafely(errorMessage, IllegalStateException(errorMessage), TAG)
                    // The error path resumes with the untouched input url, not an error.
                    continuation.resume(url)
                }

                override fun a(s: String?) {
                    Logger2.log("URL with Adobe Ids: $s", tag = TAG)
                    // A null or blank result falls back to the input url.
                    continuation.resume(s?.takeUnless { it.isBlank() } ?: url)
                }
            })
        }.mapIfSuccessAsync {
            url
        }
    }

    private companion object {
        const val TAG = "AppendAdobeVisitorInfoForUrlUseCase"
    }
}
