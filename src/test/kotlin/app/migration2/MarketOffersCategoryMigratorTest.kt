/*
 * Runs MarketOffersCategoryMigrator with two dynamic proxies. One is an AuthService that records
 * each call and answers loadSession with whether the migration is needed. The other is a
 * MarketRepository2 that allows only getSelectedMarket. With the reset succeeding, the result is
 * Success(true) and clearSession follows. With it failing, the result is Success(false) and
 * clearSession is never called.
 */
package app.migration2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import auth.AuthService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import market.MarketRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The start's migration of the offers' category titles, run once for the selected market. */
class MarketOffersCategoryMigratorTest {

    /**
     * Shared call log, one entry per AuthService call, in call order.
     */
    private val calls = mutableListOf<String>()
    private val market = SelectedMarket(true, "m-1001", "Markt Am Hafen", "MARKET", "Hafenstraße 12", "50667 Köln",
        null, null, null, null, "50667", "Köln", null, null, null, null, null, null)

    /**
     * Blocks until migrate returns; reset is what requestPasswordReset answers, success unless a
     * test passes a failure.
     */
    private fun migrate(needed: Boolean, reset: TransferResult = TransferResult.Success(ErrorType.SUCCESS, Unit)) = runBlocking {
        // For suspend functions the proxy's last argument is the continuation, so it is dropped.
        // For example, [m-1001, continuation] is recorded as requestPasswordReset(m-1001), and a
        // call with only the continuation as loadSession(). A call with no arguments at all
        // records the bare name.
        val offers = Proxy.newProxyInstance(AuthService::class.java.classLoader, arrayOf(AuthService::class.java)) { _, method, args ->
            calls += method.name + (args?.dropLast(1)?.joinToString(prefix = "(", postfix = ")") ?: "")
            // The proxy returns each value directly, so every suspend call completes without
            // suspending.
            when (method.name) {
                "loadSession" -> TransferResult.Success(ErrorType.SUCCESS, needed)
                "requestPasswordReset" -> reset
                else -> TransferResult.Success(ErrorType.SUCCESS, Unit)
            }
        } as AuthService
        val selected = Proxy.newProxyInstance(MarketRepository2::class.java.classLoader, arrayOf(MarketRepository2::class.java)) { _, method, _ ->
            check(method.name == "getSelectedMarket") { method.name }
            TransferResult.Success(ErrorType.SUCCESS, market)
        } as MarketRepository2
        // The Unconfined dispatcher runs the migration on the calling thread inside runBlocking.
        MarketOffersCategoryMigrator(Dispatchers.Unconfined, selected, offers).migrate()
    }

    @Test
    fun neededMigrationRefreshesTheSelectedMarketsOffersThenMarksItDone() {
        assertEquals(TransferResult.Success(ErrorType.SUCCESS, true), migrate(needed = true))
        // List equality checks the order as well: session check, refresh for the selected market's
        // id, then marking done.
        assertEquals(listOf("loadSession()", "requestPasswordReset(m-1001)", "clearSession()"), calls)
    }

    @Test
    fun failedRefreshKeepsTheMigrationPendingAndReportsNotMigrated() {
        val result = migrate(needed = true, reset = TransferResult.Failure(ErrorType.NETWORK_ERROR, TransferError("offline")))
        // The failed refresh is not passed on as a Failure; it is reported as a successful run
        // with false.
        assertEquals(TransferResult.Success(ErrorType.SUCCESS, false), result)
        // clearSession is absent, so the migration is still pending.
        assertEquals(listOf("loadSession()", "requestPasswordReset(m-1001)"), calls)
    }
}
