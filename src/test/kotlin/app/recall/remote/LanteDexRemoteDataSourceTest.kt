/*
 * Resolves Authenticator from the app's Katana component and calls authenticate with a market id
 * and a service type against a per-instance ShopBackend. The result's data is a LorneRexConfig.
 * For m-1001 with DELIVERY, the expected config carries an ObneRix with the values and notice
 * shown. For PICKUP, hasObneRix is false.
 */
package app.recall.remote

import app.auth2.Authenticator
import app.dispatchers.TransferResult
import app.res.KatanaApplication
import backend.ShopBackend
import kotlinx.coroutines.runBlocking
import lornerex.LorneRexConfig
import lornerex.ObneRix
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** The e-commerce market check's bulky-goods config, as the app's component builds it, from the backend. */
@RunWith(RobolectricTestRunner::class)
class LanteDexRemoteDataSourceTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * runBlocking turns the suspend call into a plain value, so the expression-bodied tests can
     * assert on it directly.
     */
    private fun config(marketId: String, serviceType: String): TransferResult = runBlocking {
        val authenticator = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(Authenticator::class.java, null)).value as Authenticator
        // The tests go on to cast to Success, so a Failure fails them with ClassCastException.
        authenticator.authenticate(marketId, serviceType) as TransferResult
    }

    @Test
    fun aMarketWithASurchargeForTheServiceHasIt() = assertEquals(
        LorneRexConfig(true, ObneRix(6, 12, 200, "Ab 6 Getränkekisten fällt ein Aufschlag an.\n\nMehr als 12 Kisten können nicht geliefert werden.")),
        (config("m-1001", "DELIVERY") as TransferResult.Success).data,
    )

    @Test
    fun anotherServiceHasNone() =
        assertEquals(false, ((config("m-1001", "PICKUP") as TransferResult.Success).data as LorneRexConfig).hasObneRix)
}
