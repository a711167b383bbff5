package app.session2

import android.content.Intent
import app.auth3.LogoutRequester
import app.concurrent2.failure
import app.concurrent2.mapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccess
import app.concurrent2.resultOf
import app.concurrent2.runAsyncOutcome
import app.concurrent2.runPair
import app.concurrent2.success
import app.concurrent2.unwrapResult
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.login2.AuthState.LoginLaunch
import app.sync4.CartDataSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import sso.SingleSignOnRequestHelper

/**
 * Single sign-on session service backed by the stored authorization state.
 */
class SingleSignOnServiceImpl(
    private val coroutineContext: CoroutineContext,
    private val authService: AuthorizationService,
    private val authStateService: AuthStateService,
    private val singleSignOnRemote: LogoutRequester,
    private val singleSignOnRequestHelper: SingleSignOnRequestHelper,
    private val connectivityProvider: ConnectivityProvider
) : SessionApi, CartDataSource {

    private companion object

    private var busy = false

    /**
     * Logs the message under this class and method tag, then returns the exception without
     * throwing it, so the caller decides whether to throw.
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

    override suspend fun loadCart(): TransferResult {
        return authStateService.isAuthorized()
    }

    override fun isReady(): Boolean {
        return authStateService.isInitialized
    }

    override suspend fun refresh(): TransferResult {
        return authStateService.refreshAuthState()
            .mapSuccess<Any?> { Unit }
    }

    override suspend fun awaitReady(): TransferResult {
        val isAuthorized = currentAuthState().isAuthorized
        // If k() throws, the result is a success with a null token rather than a failure.
        val needsRefresh = try {
            currentAuthState().needsTokenRefresh
        } catch (e: Exception) {
            null
        } ?: return runAsyncOutcome { null }
        // An authorized state that needs a refresh fetches fresh tokens. An authorized, current
        // state returns f() directly. Anything else yields a success with null.
        if (isAuthorized && needsRefresh) {
            return singleSignOnRequestHelper.fetchFreshTokens(authStateService)
                .mapIfSuccess { handleUserTokenFailure(it, LoginLaunch.AUTO) }
        }
        if (isAuthorized && !needsRefresh)
            return runAsyncOutcome { currentAuthState().accessToken }
        return runAsyncOutcome { null }
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    override suspend fun handleIntent(
        intent: Intent
    ): TransferResult = withContext(coroutineContext) {
        // Clears the flag that authorizeInternal sets when the authorization request is built.
        setBusy(false)
        val loginLaunch = LoginLaunch.BY_USER
        val responses = runPair(
            { singleSignOnRequestHelper.readAuthResponse(intent) },
            { singleSignOnRequestHelper.readAuthException(intent) }
        )
        // On success, the original response and exception pair is passed on so the token step can
        // choose between them.
        val handled = when (responses) {
            is TransferResult.Success -> try {
                val (response, exception) = responses.data as Pair<*, *>
                when (val handledResponse = authStateService.handleAuthResponse(response as AuthorizationResponse?, exception as AuthorizationException?, loginLaunch)) {
                    is TransferResult.Success -> responses
                    is TransferResult.Failure -> handledResponse
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> responses
        }
        val tokens = when (val checked = handled.mapIfSuccess { handleTokenFailure(it, loginLaunch) }) {
            is TransferResult.Success -> try {
                val (response, exception) = checked.data as Pair<*, *>
                // Without a response, the exception is stored as a token failure and then thrown,
                // or a logged IllegalStateException is thrown if there is none. The catch below
                // turns it into a failure.
                if (response != null) {
                    val tokenRequest = (response as AuthorizationResponse).createTokenExchangeRequest()
                    fetchTokens(tokenRequest, loginLaunch)
                } else {
                    authStateService.applyTokenResponse(
                        failure = exception as AuthorizationException?,
                        loginLaunch = loginLaunch
                    )
                    throw (exception
                        ?: createException("Unable to fetch token from intent", "fetchTokenFrom"))
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> checked
        }
        tokens.mapIfSuccess { handleUserTokenFailure(it, loginLaunch) }
    }

    override suspend fun runInSession(
        block: suspend (String?) -> TransferResult
    ): TransferResult {
        // When not authorized, the block runs with a null token instead of fetching tokens.
        if (!currentAuthState().isAuthorized)
            return runAsyncOutcome {
                block(null)
            }.unwrapResult()
        val tokens = singleSignOnRequestHelper.fetchFreshTokens(authStateService)
            .mapIfSuccessAsync { null }
        return when (tokens) {
            is TransferResult.Success -> try {
                block(tokens.data as String?)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> tokens
        }
    }

    override suspend fun fetchToken(
        scheme: String
    ): TransferResult = withContext(coroutineContext) {
        // If the current state has no configuration, the state is force-refreshed and h() is tried
        // once more. A second null becomes a failure.
        currentAuthState().authorizationServiceConfiguration?.let { getAuthorizationIntentFromConfig(scheme, it) }
            ?: when (val refreshed = authStateService.forceRefresh()) {
                is TransferResult.Success -> try {
                    (refreshed.data as AuthState).authorizationServiceConfiguration?.let { getAuthorizationIntentFromConfig(scheme, it) }
                        ?: throw createException(
                            "Unable to create Auth Request without config",
                            "getAuthorizationIntent"
                        )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> refreshed
            }
    }

    override suspend fun syncAll(): TransferResult {
        // Missing tokens and hint are passed to the logout request as empty strings, not null.
        val idToken = currentAuthState().idToken ?: ""
        val accessToken = currentAuthState().refreshToken ?: ""
        val tokenHint = singleSignOnRequestHelper.getRevocationEndpoint(currentAuthState()) ?: ""
        return singleSignOnRemote.requestLogout(idToken, accessToken, tokenHint)
    }

    override suspend fun clearSession(): TransferResult {
        return authStateService.forceRefresh()
            .mapSuccess<Any?> { Unit }
    }

    override suspend fun logout(): TransferResult = withContext(coroutineContext) {
        authStateService.ensureFresh()
            .mapSuccess<Any?> { Unit }
    }

    private suspend fun getAuthorizationIntentFromConfig(
        scheme: String,
        configuration: AuthorizationServiceConfiguration
    ): TransferResult = withContext(coroutineContext) {
        when (val authRequest = requestAuthorization(scheme, configuration)) {
            is TransferResult.Success -> try {
                val intent = authService.getAuthorizationRequestIntent(authRequest.data as AuthorizationRequest)
                    ?: throw createException(
                        "Authorization Request could not be created",
                        "getAuthorizationIntentFromConfig"
                    )
                TransferResult.success(intent)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> authRequest
        }
    }

    private suspend fun requestAuthorization(
        scheme: String,
        configuration: AuthorizationServiceConfiguration
    ): TransferResult {
        return resultOf { authorizeInternal(scheme, configuration) }
    }

    /**
     * Marks the service busy before building the request. handleIntent resets it.
     */
    private fun authorizeInternal(scheme: String, configuration: AuthorizationServiceConfiguration): AuthorizationRequest {
        setBusy(true)
        return singleSignOnRequestHelper.buildAuthRequest(scheme, configuration)
    }

    /**
     * Reads state.value on every call, so successive calls in one method can see different states.
     */
    private fun currentAuthState(): AuthState {
        return authStateService.state.value
    }

    /**
     * A null exception still logs out if shouldLogout allows it; the message and cause fall back
     * to fixed text so the log entry is never empty.
     */
    private suspend fun logoutIfNeeded(exception: AuthorizationException?) {
        if (shouldLogout(exception)) {
            val message = exception?.errorDescription ?: "Logged out user caused an authorization exception"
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
        val exception = failure.error.cause
        // Failures whose throwable is not a d_2 pass through untouched. For a d_2, a logout may
        // happen first, and the failure is then recorded on the auth response. The original
        // failure is always returned.
        if (exception !is AuthorizationException) return failure
        logoutIfNeeded(exception)
        authStateService.handleAuthResponse(
            failure = exception,
            loginLaunch = loginLaunch
        )
        return failure
    }

    private suspend fun handleUserTokenFailure(
        failure: TransferResult.Failure,
        loginLaunch: LoginLaunch
    ): TransferResult.Failure {
        val exception = failure.error.cause
        // Same as handleTokenFailure, except the d_2 is recorded as a token response failure.
        if (exception !is AuthorizationException) return failure
        logoutIfNeeded(exception)
        authStateService.applyTokenResponse(
            failure = exception,
            loginLaunch = loginLaunch
        )
        return failure
    }

    /**
     * Only failure codes 1, 2 and 4 can trigger a logout, and only while connected, so offline
     * token errors never end the session.
     */
    private fun shouldLogout(exception: AuthorizationException?): Boolean {
        val shouldLogout = exception?.type == 1 ||
                exception?.type == 2 ||
                exception?.type == 4
        return shouldLogout && connectivityProvider.isConnected
    }

    private suspend fun fetchTokens(
        tokenRequest: TokenRequest,
        loginLaunch: LoginLaunch
    ): TransferResult {
        val tokens = when (val tokenResult = singleSignOnRequestHelper.requestTokens(tokenRequest)) {
            is TransferResult.Success -> try {
                authStateService.applyTokenResponse(
                    response = tokenResult.data as TokenResponse,
                    loginLaunch = loginLaunch
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> tokenResult
        }
        // Token failures go through handleUserTokenFailure, and any success value is discarded.
        return tokens
            .mapIfSuccess { handleUserTokenFailure(it, loginLaunch) }
            .mapSuccess<Any?> { Unit }
    }
}
