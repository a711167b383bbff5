/*
 * Runs sign-in session operations against the authorization state held by authStateService, which
 * is read fresh on every call rather than cached here. fetchToken builds an authorization Intent
 * from the state's h() value, forcing one refresh when that value is null. handleIntent consumes
 * the Intent returned by that flow: it reads a response and an exception, applies them to the
 * state, then requests tokens or records the failure. Failures whose throwable is a d_2 go through
 * handleTokenFailure or handleUserTokenFailure. Those may call logout and record the failure on
 * the state, and the failure is still returned. Every public operation answers with a
 * TransferResult.
 */
package app.session2

import android.content.Intent
import app.auth3.LogoutRequester
import app.concurrent2.asOutcome
import app.concurrent2.asResult
import app.concurrent2.discardValue
import app.concurrent2.failure
import app.concurrent2.flatMapFailure
import app.concurrent2.flatten
import app.concurrent2.mapFailure
import app.concurrent2.ofBlocking
import app.concurrent2.runPair
import app.concurrent2.success
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.login.LoginEvents.LoginLaunch
import app.sync4.CartDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import net.openid.appauth.c_2
import net.openid.appauth.d_2
import net.openid.appauth.f_2
import net.openid.appauth.h_2
import net.openid.appauth.i_2
import net.openid.appauth.s_2
import sso.SingleSignOnRequestHelper

/**
 * Single sign-on session service backed by the stored authorization state.
 */
class SingleSignOnServiceImpl(
    private val coroutineContext: CoroutineContext,
    private val authService: h_2,
    private val authStateService: AuthStateService,
    private val singleSignOnRemote: LogoutRequester,
    private val singleSignOnRequestHelper: SingleSignOnRequestHelper,
    private val connectivityProvider: ConnectivityProvider
) : SessionApi, CartDataSource {

    private companion object

    /**
     * Set to true while an authorization request is being built and reset to false at the start of
     * handleIntent.
     */
    private var busy = false

    /**
     * Builds and logs the exception but does not throw it, so callers decide whether to throw it
     * or wrap it. The log tag is "SingleSignOnServiceImpl@" followed by the given method name.
     */
    private fun createException(message: String, method: String): Exception {
        val exception = IllegalStateException(message)
        Logger2.logSafely(
            message,
            exception,
            "SingleSignOnServiceImpl@$method"
        )
        return exception
    }

    override suspend fun cart(): TransferResult<Boolean?> {
        return authStateService.isAuthorized()
    }

    override fun isReady(): Boolean {
        return authStateService.isInitialized()
    }

    override suspend fun refresh(): TransferResult<Unit?> {
        return authStateService.refreshAuthState()
            .discardValue()
    }

    /**
     * n() is called outside the try, so an exception from it propagates, while an exception or
     * null from k() yields a null success. With n() and k() both true, fresh tokens are fetched
     * and failures pass through handleUserTokenFailure with AUTO. With n() true and k() false, f()
     * is returned; otherwise the result is null.
     */
    override suspend fun awaitReady(): TransferResult<String?> {
        val isAuthorized = currentAuthState().n()
        val needsRefresh = try {
            currentAuthState().k()
        } catch (e: Exception) {
            null
        } ?: return asResult { null }
        if (isAuthorized && needsRefresh) {
            return singleSignOnRequestHelper.fetchFreshTokens(authStateService)
                .flatMapFailure { handleUserTokenFailure(it, LoginLaunch.AUTO) }
        }
        if (isAuthorized && !needsRefresh)
            return asResult { currentAuthState().f() }
        return asResult { null }
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    override suspend fun handleIntent(
        intent: Intent
    ): TransferResult<Unit?> = withContext(coroutineContext) {
        setBusy(false)
        val loginLaunch = LoginLaunch.BY_USER
        // Both values are read from the same intent; if reading fails, the failure is carried
        // forward and the auth response is never applied.
        val responses = runPair(
            { singleSignOnRequestHelper.readAuthResponse(intent) },
            { singleSignOnRequestHelper.readAuthException(intent) }
        )
        val handled = when (responses) {
            is TransferResult.Success -> try {
                val (response, exception) = responses.value
                // On success the original pair, not the handling result, is kept, so the next step
                // still has both the response and the exception.
                when (val handledResponse = authStateService.handleAuthResponse(response, exception, loginLaunch)) {
                    is TransferResult.Success -> responses
                    is TransferResult.Failure -> TransferResult.Failure(handledResponse.reason, handledResponse.error)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(responses.reason, responses.error)
        }
        // A d_2 failure may cause logout and is recorded through applyAuthResponse, but it is
        // still returned as a failure.
        val tokens = when (val checked = handled.flatMapFailure { handleTokenFailure(it, loginLaunch) }) {
            is TransferResult.Success -> try {
                val (response, exception) = checked.value
                // Without a response this branch always ends in a failure: the logout check runs,
                // the exception is applied as a token failure, and then either that exception or a
                // created one is thrown and caught below.
                if (response != null) {
                    val tokenRequest = response.f()
                    fetchTokens(tokenRequest, loginLaunch)
                } else {
                    logoutIfNeeded(exception)
                    authStateService.applyTokenResponse(
                        failure = exception,
                        loginLaunch = loginLaunch
                    )
                    throw (exception
                        ?: createException("Unable to fetch token from intent", "fetchTokenFrom"))
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(checked.reason, checked.error)
        }
        tokens
    }

    override suspend fun runInSession(
        block: suspend (String?) -> TransferResult<Unit?>
    ): TransferResult<Unit?> {
        // When n() is false, the block still runs, but with a null token.
        if (!currentAuthState().n())
            return asOutcome {
                block(null)
            }.flatten()
        // If fetching fresh tokens fails, the block is not run and the failure's reason and error
        // are returned.
        val tokens = singleSignOnRequestHelper.fetchFreshTokens(authStateService)
            .mapFailure { null }
        return when (tokens) {
            is TransferResult.Success -> try {
                block(tokens.value)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(tokens.reason, tokens.error)
        }
    }

    override suspend fun fetchToken(
        scheme: String
    ): TransferResult<Intent> = withContext(coroutineContext) {
        // The current state is tried first; only when its h() is null is a forced refresh made,
        // and h() is then tried once more on the refreshed state before failing with a created
        // exception.
        currentAuthState().h()?.let { getAuthorizationIntentFromConfig(scheme, it) }
            ?: when (val refreshed = authStateService.forceRefresh()) {
                is TransferResult.Success -> try {
                    refreshed.value.h()?.let { getAuthorizationIntentFromConfig(scheme, it) }
                        ?: throw createException(
                            "Unable to create Auth Request without config",
                            "getAuthorizationIntent"
                        )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(refreshed.reason, refreshed.error)
            }
    }

    override suspend fun syncAll(): TransferResult<LogoutRequest?> {
        // Missing values become empty strings, so requestLogout always receives three non-null
        // strings.
        val idToken = currentAuthState().i() ?: ""
        val accessToken = currentAuthState().m() ?: ""
        val tokenHint = singleSignOnRequestHelper.tokenHint(currentAuthState()) ?: ""
        return singleSignOnRemote.requestLogout(idToken, accessToken, tokenHint)
    }

    override suspend fun clearSession(): TransferResult<Unit?> {
        // Only the success or failure of the forced refresh is kept; its value is discarded.
        return authStateService.forceRefresh()
            .discardValue()
    }

    override suspend fun logout(): TransferResult<Unit?> = withContext(coroutineContext) {
        // Runs on the injected context and reports only whether ensureFresh succeeded.
        authStateService.ensureFresh()
            .discardValue()
    }

    private suspend fun getAuthorizationIntentFromConfig(
        scheme: String,
        configuration: i_2
    ): TransferResult<Intent> = withContext(coroutineContext) {
        when (val authRequest = requestAuthorization(scheme, configuration)) {
            is TransferResult.Success -> try {
                // A null intent from authService.c is turned into a failure through the thrown
                // exception caught below.
                val intent = authService.c(authRequest.value)
                    ?: throw createException(
                        "Authorization Request could not be created",
                        "getAuthorizationIntentFromConfig"
                    )
                TransferResult.success(intent)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(authRequest.reason, authRequest.error)
        }
    }

    private suspend fun requestAuthorization(
        scheme: String,
        configuration: i_2
    ): TransferResult<f_2> {
        // Building the request runs through ofBlocking, so an exception from authorizeInternal
        // surfaces as a result instead of escaping this method.
        return TransferResult.ofBlocking { authorizeInternal(scheme, configuration) }
    }

    private fun authorizeInternal(scheme: String, configuration: i_2): f_2 {
        setBusy(true)
        return singleSignOnRequestHelper.buildAuthRequest(scheme, configuration)
    }

    private fun currentAuthState(): c_2 {
        // Reading state.value on each call means consecutive calls, as in syncAll, may see
        // different states if the state changes in between.
        return authStateService.state.value
    }

    private suspend fun logoutIfNeeded(exception: d_2?) {
        if (shouldLogout(exception)) {
            // The fallback message is used when the exception or its d field is null.
            val message = exception?.d ?: "Logged out user caused an authorization exception"
            val cause = exception ?: IllegalStateException("Unknown AuthorizationException appeared.")
            Logger2.logSafely(
                message,
                cause,
                "SingleSignOnServiceImpl@logoutIfNeeded"
            )
            logout()
        }
    }

    private suspend fun handleTokenFailure(
        failure: TransferResult.Failure,
        loginLaunch: LoginLaunch
    ): TransferResult.Failure {
        val exception = failure.error.throwable
        // Failures that are not d_2 are returned unchanged, with no logout check and no state
        // update.
        if (exception !is d_2) return failure
        logoutIfNeeded(exception)
        authStateService.applyAuthResponse(
            failure = exception,
            loginLaunch = loginLaunch
        )
        return failure
    }

    /**
     * Same as handleTokenFailure except that the failure is recorded through applyTokenResponse
     * instead of applyAuthResponse.
     */
    private suspend fun handleUserTokenFailure(
        failure: TransferResult.Failure,
        loginLaunch: LoginLaunch
    ): TransferResult.Failure {
        val exception = failure.error.throwable
        if (exception !is d_2) return failure
        logoutIfNeeded(exception)
        authStateService.applyTokenResponse(
            failure = exception,
            loginLaunch = loginLaunch
        )
        return failure
    }

    private fun shouldLogout(exception: d_2?): Boolean {
        // Only the codes 1, 2 and 4 qualify, and a null exception never does. For example, a == 2
        // while offline gives false, so no logout happens.
        val shouldLogout = exception?.a == 1 ||
                exception?.a == 2 ||
                exception?.a == 4
        return shouldLogout && connectivityProvider.isConnected()
    }

    private suspend fun fetchTokens(
        tokenRequest: s_2,
        loginLaunch: LoginLaunch
    ): TransferResult<Unit?> {
        // An exception thrown while applying the token response is caught as a failure; request
        // and apply failures then both pass through handleUserTokenFailure before the value is
        // discarded.
        val tokens = when (val tokenResult = singleSignOnRequestHelper.requestTokens(tokenRequest)) {
            is TransferResult.Success -> try {
                authStateService.applyTokenResponse(
                    response = tokenResult.value,
                    loginLaunch = loginLaunch
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(tokenResult.reason, tokenResult.error)
        }
        return tokens
            .flatMapFailure { handleUserTokenFailure(it, loginLaunch) }
            .discardValue()
    }
}
