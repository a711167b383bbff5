/*
 * Adapts a LoginStateStore to the SessionDataSource interface. Each of the five overrides forwards
 * to exactly one store call and returns that call's TransferResult unchanged, so the pairing of
 * interface methods to store calls exists only here.
 */
package app.login

import app.dispatchers.TransferResult
import app.sync4.SessionDataSource
import auth.session.LoginStateStore

class LoginRepositoryImpl(private val loginDataLocal: LoginStateStore) : SessionDataSource {

    override suspend fun loadOffers(): TransferResult = loginDataLocal.clearLoginFlags()

    override suspend fun loadCoupons(): TransferResult = loginDataLocal.markLoggedOutInfoShownAsync()

    override suspend fun loadHistory(): TransferResult = loginDataLocal.hasBeenLoggedIn()

    override suspend fun loadProfile(): TransferResult = loginDataLocal.shouldShowLoggedOutInfo()

    override suspend fun loadSettings(): TransferResult = loginDataLocal.markLoggedInAsync()

}
