/*
 * Turns AppAuth's callback-based token calls into suspending calls that finish within the 15000
 * timeout passed to runWithTimeout and return TransferResult values. Each callback logs any
 * AuthorizationException, then resumes the waiting continuation from a new coroutine in ioScope,
 * with tokens or with an exception. fetchFreshTokens chains three steps: the fresh-token call,
 * then persisting the response, then calling f() on what was persisted. Any failure or thrown
 * exception stops the chain as a TransferResult.Failure. The class also builds authorization
 * requests, reads redirect intents and looks up the revocation endpoint.
 */
package sso

import android.content.Intent
import android.net.Uri
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging2.Logger2
import login.LoginEvents.LoginLaunch
import app.login2.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import app.concurrent2.fromException
import outcome.runAsyncOutcome
import outcome.runWithTimeout
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.session2.AuthStateService

/**
 * Several methods take a parameter also named authService of type AuthStateService, so the AppAuth
 * service is always reached as helper.authService.
 */
class SingleSignOnRequestHelper(
    private val ioScope: CoroutineScope,
    private val authService: AuthorizationService
) {
    companion object {
        /**
         * logAuthError compares error.b against these two values and skips logging on a match.
         */
        private val ignoredErrorCodeA = AuthorizationException.b_2.b.b
        private val ignoredErrorCodeB = AuthorizationException.b_2.d.b
    }

    /**
     * Reads the current AuthState by casting the state value, so a value of another type throws
     * ClassCastException before any callback is registered.
     */
    private fun performActionWithFreshTokens(
        authService: AuthStateService,
        helper: SingleSignOnRequestHelper,
        continuation: CancellableContinuation<TokenResponse>
    ) {
        (authService.getState().value as AuthState).t(
            helper.authService
        ) { first, second, error ->
            onFreshTokensResult(helper, authService, continuation, first, second, error)
        }
    }

    private fun onFreshTokensResult(
        helper: SingleSignOnRequestHelper,
        authService: AuthStateService,
        continuation: CancellableContinuation<TokenResponse>,
        first: String?,
        second: String?,
        error: AuthorizationException?
    ) {
        // The error is only logged here and does not decide the outcome; the state is read again
        // below.
        if (error != null) {
            helper.logAuthError(error, "Encountered unknown error while collecting fresh tokens")
        }

        // The first and second callback values are not used; success depends only on whether the
        // stored AuthState yields a non-null j() after the callback.
        helper.ioScope.launch {
            /**
             * Pull tokens regardless of any response which might have come in the scope of this function.
             */
            val newTokenResponse =
                (authService.getState().value as AuthState).j()
            // Return new tokens if they are available, other wise any error which we got here.
            if (newTokenResponse != null) {
                continuation.resume(newTokenResponse)
            } else {
                // If j() is null and the callback brought no error, the caller gets an
                // IOException.
                continuation.resumeWithException(
                    error ?: IOException("No token Response received")
                )
            }
        }
    }

    private fun performTokenRequest(
        config: TokenRequest?,
        helper: SingleSignOnRequestHelper,
        continuation: CancellableContinuation<TokenResponse>
    ) = if (config != null) {
        helper.authService.f(config) { tokens, error ->
            onTokenResponse(helper, continuation, tokens, error)
        }
    } else {
        // A null config fails at once, without calling the AppAuth service.
        continuation.resumeWithException(IllegalStateException("Tried to create token request without config"))
    }

    private fun onTokenResponse(
        helper: SingleSignOnRequestHelper,
        continuation: CancellableContinuation<TokenResponse>,
        tokens: TokenResponse?,
        error: AuthorizationException?
    ) {
        // When the callback carries both tokens and an error, the error is only logged and the
        // tokens are still returned.
        if (error != null) {
            helper.logAuthError(error, "Encountered unknown error while collecting new tokens")
        }

        helper.ioScope.launch {
            if (tokens != null) {
                continuation.resume(tokens)
            } else {
                continuation.resumeWithException(
                    error ?: IOException("No token Response received")
                )
            }
        }
    }

    private fun authExceptionFromIntent(intent: Intent) = AuthorizationException.h(intent)

    private fun authResponseFromIntent(intent: Intent) = AuthorizationResponse.h(intent)

    /**
     * Example: if persisting throws, fromException turns the exception into a Failure and f() is
     * never called.
     */
    suspend fun fetchFreshTokens(authService: AuthStateService): TransferResult<*> {
        val tokensResult = runWithTimeout<TokenResponse>(15000L) {
            performActionWithFreshTokens(authService, this, it)
        }
        // Persist the received tokens, passing a failure on unchanged
        val persistResult = when (tokensResult) {
            is TransferResult.Success -> try {
                authService.persistTokenResponse(
                    tokensResult.value,
                    loginLaunch = LoginLaunch.AUTO
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(tokensResult.error, tokensResult.details)
        }
        return when (persistResult) {
            is TransferResult.Success -> try {
                // f() runs inside try because an exception here must become a Failure and must not
                // escape the suspend call.
                TransferResult.success(persistResult.value.f())
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(persistResult.error, persistResult.details)
        }
    }

    suspend fun requestTokens(
        config: TokenRequest?
    ) = runWithTimeout<TokenResponse>(15000L) {
        performTokenRequest(
            config,
            this@SingleSignOnRequestHelper,
            it
        )
    }

    /**
     * Reading the exception from the intent runs inside runAsyncOutcome, so the caller gets an
     * outcome value instead of a direct return.
     */
    suspend fun readAuthException(intent: Intent) =
        runAsyncOutcome({ authExceptionFromIntent(intent) })

    /**
     * Asks for the "code" response type and the openid and offline_access scopes, and parses the
     * redirect string with Uri.parse.
     */
    fun buildAuthRequest(redirectUrl: String, config: AuthorizationServiceConfiguration): AuthorizationRequest =
        AuthorizationRequest
            .Builder(
                config,
                "YOUR_CLIENT_ID",
                "code",
                Uri.parse(redirectUrl)
            )
            .h(listOf("openid", "offline_access"))
            .a()

    suspend fun readAuthResponse(intent: Intent) =
        runAsyncOutcome({ authResponseFromIntent(intent) })

    private fun logAuthError(error: AuthorizationException, message: String) {
        if (error.b !in listOf(ignoredErrorCodeA, ignoredErrorCodeB)) {
            // Falls back to the caller's message when the exception has no message of its own.
            Logger2.logSafely(
                error.message ?: message,
                error,
                "SingleSignOnRequestHelper"
            )
        }
    }

    fun getRevocationEndpoint(authState: AuthState): String? {
        // Each safe call yields null when its link is null, so a state with no such object returns
        // null.
        return authState.h()?.e?.a?.getString("revocation_endpoint")
    }
}
