/*
 * Stand-in for the single sign-on service (the OAuth/OpenID provider reached through AppAuth, which
 * app.session2.SingleSignOnServiceImpl and AuthStateService talk to). There is no provider here:
 * nobody is authorized, no authorization request can be built, and every session refresh reports
 * the user as logged out (LogoutStepComplete(INITIAL)), as the real service does when the stored
 * AppAuth state is not authorized.
 */
package signon

import android.content.Intent
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.session2.SessionApi
import app.sync4.CartDataSource
import viewmodel.BonusViewModel

class SignOnServiceStandIn(
    private val signOnSessionProvider: BonusViewModel,
) : SessionApi, CartDataSource {

    override fun isReady(): Boolean = true

    /** No access token without a provider. */
    override suspend fun awaitReady(): TransferResult = TransferResult.success(null)

    /** Whether the stored state is authorized: never. */
    override suspend fun loadCart(): Any? = TransferResult.success(false)

    override suspend fun refresh(): TransferResult = reportLoggedOut()

    override suspend fun clearSession(): TransferResult = reportLoggedOut()

    override suspend fun logout(): TransferResult = reportLoggedOut()

    override suspend fun handleIntent(intent: Intent): TransferResult =
        TransferResult.failure(IllegalStateException("No sign-in provider to answer the authorization"))

    override suspend fun fetchToken(token: String): TransferResult =
        TransferResult.failure(IllegalStateException("Unable to create Auth Request without config"))

    /** Unauthorized: the block runs without a token. */
    override suspend fun runInSession(block: suspend (String?) -> TransferResult): TransferResult =
        block(null)

    /** The logout request has nothing to revoke. */
    override suspend fun syncAll(): Any? = TransferResult.success(null)

    private fun reportLoggedOut(): TransferResult {
        // As the real service's reconcile step: an unauthorized state ends the session unless it
        // is already a logged-out one.
        if (!signOnSessionProvider.isEnabled()) {
            signOnSessionProvider.onAction(AuthState.LogoutLaunch.INITIAL)
        }
        return TransferResult.success(Unit)
    }
}
