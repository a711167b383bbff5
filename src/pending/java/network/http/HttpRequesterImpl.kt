/*
 * Sends HTTP GET and POST requests through HttpClient2. Each request first calls
 * SdkInitializer.ensureInitialized() and sends a User-Agent header merged with the caller's
 * headers. The callback variants run the blocking get or post through the AsyncDispatcher and pass
 * its result to the success or error callback. getSuspend instead wraps the client's
 * callback-based getAsync in a cancellable coroutine.
 */
package network.http

import app.concurrent.AsyncDispatcher
import app.errors.UnknownSettingsException
import app.predefined.PredefinedNameProvider
import app.ui.SdkInitializer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HttpRequesterImpl(
    private val httpClient: HttpClient2,
    private val userAgentProvider: PredefinedNameProvider,
    private val disptacher: AsyncDispatcher
) : HttpRequester {

    override fun getAsync(
        url: String,
        headers: Map<String, String>?,
        onSuccess: (HttpResponse2) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The blocking get runs inside the dispatcher's fetch, and its outcome is passed to
        // onSuccess or onError.
        disptacher.fetch { get(url, headers) }.onSuccess {
            onSuccess(it)
        }.onFailure { onError(it) }
    }

    override fun post(url: String, bodyData: String, headers: Map<String, String>?): String {
        SdkInitializer.ensureInitialized()
        return httpClient.post(url, headers = buildHeaders(headers), bodyData = bodyData)
    }

    override fun postAsync(
        url: String,
        bodyData: String,
        headers: Map<String, String>?,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        disptacher.fetch { post(url, bodyData, headers) }.onSuccess {
            onSuccess(it)
        }.onFailure { onError(it) }
    }

    override fun get(url: String, headers: Map<String, String>?): HttpResponse2 {
        SdkInitializer.ensureInitialized()
        return httpClient.get(url, headers = buildHeaders(headers))
    }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun getSuspend(url: String, headers: Map<String, String>?): HttpResponse2 {
        SdkInitializer.ensureInitialized()
        return coroutineScope {
            // The handle returned by getAsync is kept so that cancelling the coroutine can abort
            // the request.
            suspendCancellableCoroutine { continuation ->
                val disconnectHandler = httpClient.getAsync(
                    url = url,
                    headers = buildHeaders(headers),
                    onSuccess = { continuation.resume(it) },
                    onError = { continuation.resumeWithException(it) }
                )

                // On cancellation the request is disconnected. tryResumeWithException resumes only
                // if no callback has resumed the continuation already, which avoids resuming it
                // twice.
                continuation.invokeOnCancellation {
                    disconnectHandler.disconnect()
                    continuation.tryResumeWithException(UnknownSettingsException())
                }
            }
        }
    }

    /**
     * Starts with the User-Agent entry and then copies the caller's headers over it, so a
     * caller-supplied User-Agent key wins. Null headers give only the User-Agent.
     */
    private fun buildHeaders(headers: Map<String, String>?): MutableMap<String, String> {
        val map = mutableMapOf(
            "User-Agent" to userAgentProvider.item.value()
        )
        headers?.forEach { (k, v) -> map[k] = v }
        return map
    }
}
