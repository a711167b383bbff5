/*
 * Resolves AuthService from the app's Katana component under Robolectric and reads a market's
 * leaflet through it from a ShopBackend started with the test instance. verifyCode with a market
 * id yields Offers, whose current week is checked for category order, cell type, price pair and
 * the cent-based promo text. login with an offer id and the market id either finds one offer or
 * fails.
 */
package app.offers2

import app.dispatchers.TransferResult
import app.res.KatanaApplication
import auth.AuthService
import backend.ShopBackend
import kotlinx.coroutines.runBlocking
import offers2.CellType
import offers2.Offers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import shop.catalog.Promo

/** A market's leaflet offers, as the app's component builds the offers repository, from the backend. */
@RunWith(RobolectricTestRunner::class)
class MarketOffersRepositoryTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Property initializers run top to bottom, so the service is resolved after the backend is up.
     * The cast fails at construction if another type is bound.
     */
    private val offers = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(AuthService::class.java, null)).value as AuthService

    @Test
    fun theMarketsOffersOfTheWeekByCategory() = runBlocking {
        // Both casts throw ClassCastException if the call returns a Failure or some other data,
        // which fails the test.
        val week = ((offers.verifyCode("m-1001") as TransferResult.Success).data as Offers).current
        assertEquals(listOf("Obst & Gemüse", "Milch", "Brot & Backwaren"), week.categories.map { it.title })
        val banana = week.categories.first().offers.single()
        assertEquals(CellType.HERO, banana.cellType)
        assertEquals(Offers.StationaryOffers.Category.Offer.PriceData("1,29 €", "1,99 €"), banana.priceData)
        val milk = week.categories[1].offers.single()
        // The formatted text may contain a no-break space (U+00A0). It is replaced by a plain
        // space so the comparison does not depend on that formatting.
        assertEquals("0,10 €", (milk.promo as Promo.CentBased).displayText.replace('\u00a0', ' '))
    }

    @Test
    fun anOfferOfTheOtherWeekIsNotFound() = runBlocking {
        // The id 1000005 answers a Failure for this market, while 1000001 resolves to the banana
        // offer checked in the week above.
        assertTrue(offers.login("1000005", "m-1001") is TransferResult.Failure)
        assertEquals("Bananen 1kg", ((offers.login("1000001", "m-1001") as TransferResult.Success).data as Offers.StationaryOffers.Category.Offer).title)
    }
}
