package app.auth3

import WD.B_2
import WD.D_2
import WD.e_2
import WD.f_2
import WD.s_2
import WD.z_2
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
    okHttpClient: z_2,
    private val connectivityProvider: ConnectivityProvider
) {
    private val httpClient = okHttpClient

    /**
     * Performs the logout request.
     */
    suspend fun requestLogout(idTokenHint: String, token: String, logoutUrl: String) =
        connectivityProvider.runWhenConnected {
            val requestBody = s_2.a_2()
                .a("id_token_hint", idTokenHint)
                .a("token", token)
                .a("client_id", "YOUR_CLIENT_ID")
                .c()
            val request = B_2.a_2()
                .k(logoutUrl)
                .g(requestBody)
                .b()
            // Suspends until the HTTP call calls back; both callbacks resume with Unit, so no
            // outcome is returned to the caller.
            TransferResult.awaitCallback { continuation: CancellableContinuation<Unit> ->
                enqueueRequest(request, continuation)
            }
        }

    private fun enqueueRequest(request: B_2, continuation: CancellableContinuation<Unit>) {
        // The request completes the same way whether it fails or succeeds.
        httpClient.a(request).e(object : f_2 {
            override fun onFailure(call: e_2, e: IOException) {
                continuation.resume(Unit)
            }

            // The response status is not inspected; any response counts as completion.
            override fun onResponse(call: e_2, response: D_2) {
                continuation.resume(Unit)
            }
        })
    }

    private companion object {
    }
}
