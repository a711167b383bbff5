package app.login

import app.dispatchers.TransferResult
import app.sync4.SessionDataSource
import auth.session.LoginStateStore

/**
 * Every member forwards to exactly one LoginStateStore call and returns its result unchanged, so
 * the member names map to the store calls as listed.
 */
class LoginRepositoryImpl(private val loginDataLocal: LoginStateStore) : SessionDataSource {

    override suspend fun loadOffers(): TransferResult<Unit> = loginDataLocal.clearLoginFlags()

    override suspend fun loadCoupons(): TransferResult<Unit> = loginDataLocal.markLoggedOutInfoShownAsync()

    override suspend fun loadHistory(): TransferResult<Boolean> = loginDataLocal.hasBeenLoggedIn()

    override suspend fun loadProfile(): TransferResult<Boolean> = loginDataLocal.shouldShowLoggedOutInfo()

    override suspend fun loadSettings(): TransferResult<Unit> = loginDataLocal.markLoggedInAsync()

}
