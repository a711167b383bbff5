/*
 * Resolves MarketRepository2 and GalviRia from the app component while a local backend runs. It
 * checks that a market is fetched by id, that an unknown id yields NOT_FOUND, and that a market
 * chosen through GalviRia is the one the repository reports as selected.
 */
package app.market4

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.market5.GalviRia
import app.res.KatanaApplication
import app.selectedmarket.SelectedMarket
import backend.ShopBackend
import de.mineto.app.data.market.model.Market
import kotlinx.coroutines.runBlocking
import market.MarketRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** The stationary markets as the app's component builds them: by id from the backend, the selected one in the object store. */
@RunWith(RobolectricTestRunner::class)
class StationaryMarketsTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the unqualified binding for the class and casts it; a value of another type fails
     * with ClassCastException.
     */
    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    @Test
    fun aMarketComesFromTheBackend() = runBlocking {
        // Both casts throw if the lookup fails or returns something other than a Market, failing
        // the test.
        val market = (resolve(MarketRepository2::class.java).getMarket("m-1002") as TransferResult.Success).data as Market
        assertEquals("Markt Nordpark" to "50733", market.marketItem.name to market.marketItem.rawValues.postalCode)
    }

    @Test
    fun anUnknownMarketIsNotFound() = runBlocking {
        // status is read on the result without casting, so the check holds for a Failure as well.
        assertEquals(ErrorType.NOT_FOUND, resolve(MarketRepository2::class.java).getMarket("m-0").status)
    }

    @Test
    fun aSelectedMarketIsTheSelectedOne() = runBlocking {
        // The selection's result is ignored; the check is that the repository then reports m-2001.
        resolve(GalviRia::class.java).selectMarket("m-2001")
        val selected = (resolve(MarketRepository2::class.java).getSelectedMarket() as TransferResult.Success).data as SelectedMarket
        // Pairing id and flag compares both in one assertion.
        assertEquals("m-2001" to true, selected.id to selected.isSelected)
    }
}
