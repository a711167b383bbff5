/*
 * Sends a form-encoded POST with the token, ID token hint and client ID to a caller-supplied
 * logout URL, inside connectivityProvider.runWhenConnected. requestLogout builds the body and
 * request. TransferResult.awaitCallback then hands a continuation to enqueueRequest, and the
 * OkHttp callback resumes it once the call ends.
 */
package app.auth3

import okhttp3.Request
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import app.concurrent2.awaitCallback
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Posts logout requests to the backend authentication service.
 */
class LogoutRequester(
    okHttpClient: OkHttpClient,
    private val connectivityProvider: ConnectivityProvider
) {
    private val httpClient = okHttpClient

    /**
     * Performs the logout request.
     */
    suspend fun requestLogout(idTokenHint: String, token: String, logoutUrl: String) =
        connectivityProvider.runWhenConnected {
            val requestBody = FormBody.Builder()
                .add("id_token_hint", idTokenHint)
                .add("token", token)
                .add("client_id", "YOUR_CLIENT_ID")
                .build()
            val request = Request.Builder()
                .url(logoutUrl)
                .post(requestBody)
                .build()
            // The lambda receives the continuation that enqueueRequest resumes; OkHttp invokes
            // only one of onFailure or onResponse per call, so it is resumed once.
            TransferResult.awaitCallback { continuation: CancellableContinuation<Unit> ->
                enqueueRequest(request, continuation)
            }
        }

    /**
     * Network errors and HTTP error statuses both resume with Unit, so the caller never learns
     * whether the server accepted the logout.
     */
    private fun enqueueRequest(request: Request, continuation: CancellableContinuation<Unit>) {
        // The request completes the same way whether it fails or succeeds.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resume(Unit)
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing the response releases its body and connection; the status code is never
                // read.
                response.close()
                continuation.resume(Unit)
            }
        })
    }

    private companion object {
    }
}
