/*
 * Stand-in for the single sign-on service (the OAuth/OpenID sign-in that app.session2.SingleSignOnServiceImpl
 * and AuthStateService run through AppAuth). It answers the app's AppAuth flow with AppAuth's own
 * types: the sign-in intent is AppAuth's authorization activity for an authorization request (code
 * flow with PKCE) at the provider stand-in's endpoints (stubs/backend/SignOnEndpoints.kt, on the
 * backend's address); the authorization response that activity hands back from the redirect is
 * exchanged for tokens at the provider's token endpoint, which makes the state authorized and starts
 * the sign-on session, as the real state service does. The state is kept in memory only.
 */
package signon

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.session2.SessionApi
import app.sync4.CartDataSource
import environment.EnvironmentSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import viewmodel.BonusViewModel

class SignOnServiceStandIn(
    private val signOnSessionProvider: BonusViewModel,
    private val context: Context,
) : SessionApi, CartDataSource {

    /** AppAuth's state of the sign-in: the last authorization and token responses. */
    @Volatile
    private var authState = net.openid.appauth.AuthState()

    private val client = OkHttpClient()

    /**
     * Ready while the state is authorized: the access token authenticator counts the shop's 401s
     * (and logs the session out by the API after too many) only then, not a signed-out caller's.
     */
    override fun isReady(): Boolean = authState.isAuthorized

    /** The access token while authorized (refreshed when it is due), else none. */
    override suspend fun awaitReady(): TransferResult = withContext(Dispatchers.IO) {
        if (!authState.isAuthorized) return@withContext TransferResult.success(null)
        if (authState.needsTokenRefresh) {
            val refreshed = requestTokens(authState.createTokenRefreshRequest(), AuthState.LoginLaunch.AUTO)
            if (refreshed is TransferResult.Failure) return@withContext refreshed
        }
        TransferResult.success(authState.accessToken)
    }

    /** Whether the state is authorized. */
    override suspend fun loadCart(): Any? = TransferResult.success(authState.isAuthorized)

    override suspend fun refresh(): TransferResult =
        if (authState.isAuthorized) TransferResult.success(Unit) else reportLoggedOut()

    /** As the real service's forced refresh: the state is cleared, which ends the session. */
    override suspend fun clearSession(): TransferResult = endSession()

    override suspend fun logout(): TransferResult = endSession()

    /** Takes the authorization response (or error) from the intent and exchanges its code for tokens. */
    override suspend fun handleIntent(intent: Intent): TransferResult = withContext(Dispatchers.IO) {
        val response = AuthorizationResponse.fromIntent(intent)
        val exception = AuthorizationException.fromIntent(intent)
        authState.update(response, exception)
        if (response == null) {
            return@withContext TransferResult.failure(exception ?: IllegalStateException("Unable to fetch token from intent"))
        }
        requestTokens(response.createTokenExchangeRequest(), AuthState.LoginLaunch.BY_USER)
    }

    /** The sign-in intent: AppAuth's authorization activity for a request that redirects to [token]. */
    override suspend fun fetchToken(token: String): TransferResult = try {
        val base = EnvironmentSettings.backendBaseUrl
        val configuration = AuthorizationServiceConfiguration(
            Uri.parse("${base}signon/authorize"),
            Uri.parse("${base}signon/token"),
        )
        val request = AuthorizationRequest.Builder(configuration, CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(token))
            .setScopes("openid", "offline_access")
            .build()
        TransferResult.success(
            AuthorizationManagementActivity.createStartForResultIntent(context, request, Intent(Intent.ACTION_VIEW, request.toUri()))
        )
    } catch (e: Exception) {
        TransferResult.failure(e)
    }

    /** Runs the block with a fresh access token, or with none while unauthorized. */
    override suspend fun runInSession(block: suspend (String?) -> TransferResult): TransferResult {
        if (!authState.isAuthorized) return block(null)
        return when (val token = awaitReady()) {
            is TransferResult.Success -> block(token.data as String?)
            is TransferResult.Failure -> token
        }
    }

    /** The logout request: the provider ends the session of the access token (its answer is not looked at). */
    override suspend fun syncAll(): Any? = withContext(Dispatchers.IO) {
        val body = FormBody.Builder().add("token", authState.accessToken ?: "").add("client_id", CLIENT_ID).build()
        runCatching { client.newCall(Request.Builder().url("${EnvironmentSettings.backendBaseUrl}signon/logout").post(body).build()).execute().close() }
        TransferResult.success(null)
    }

    private fun requestTokens(request: TokenRequest, launch: AuthState.LoginLaunch): TransferResult = try {
        val body = FormBody.Builder().apply {
            request.requestParameters.forEach { (name, value) -> add(name, value) }
            add("client_id", request.clientId)
        }.build()
        val answer = client.newCall(Request.Builder().url(request.configuration.tokenEndpoint.toString()).post(body).build())
            .execute().use { JSONObject(it.body!!.string()) }
        if (answer.has("error")) {
            val failure = AuthorizationException.fromOAuthTemplate(
                AuthorizationException.TokenRequestErrors.byString(answer.getString("error")),
                answer.optString("error_description", null), null, null,
            )
            authState.update(null as TokenResponse?, failure)
            TransferResult.failure(failure)
        } else {
            authState.update(TokenResponse.Builder(request).fromResponseJson(answer).build(), null)
            // An authorized state starts the sign-on session (as the real state service reconciles it).
            if (!signOnSessionProvider.isLoading()) signOnSessionProvider.onEvent(launch)
            TransferResult.success(Unit)
        }
    } catch (e: Exception) {
        TransferResult.failure(e)
    }

    private fun endSession(): TransferResult {
        authState = net.openid.appauth.AuthState()
        return reportLoggedOut()
    }

    private fun reportLoggedOut(): TransferResult {
        // As the real service's reconcile step: an unauthorized state ends the session unless it
        // is already a logged-out one.
        if (!signOnSessionProvider.isEnabled()) {
            signOnSessionProvider.onAction(AuthState.LogoutLaunch.INITIAL)
        }
        return TransferResult.success(Unit)
    }

    private companion object {
        /** The client id the app's sign-on requests carry (SingleSignOnRequestHelper, LogoutRequester). */
        const val CLIENT_ID = "YOUR_CLIENT_ID"
    }
}
