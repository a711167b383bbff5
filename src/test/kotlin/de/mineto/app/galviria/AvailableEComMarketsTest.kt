/*
 * Injects AvailableEComMarketsRepository from the app's Katana component and loads zip codes
 * against a started ShopBackend. For 50670 it checks the delivery market, the ordered pickup
 * markets, and the first market's type and latitude. It then expects 80331 to give an empty
 * success and the four-digit "5067" a Failure.
 */
package de.mineto.app.galviria

import app.dispatchers.TransferResult
import app.market.LocationType
import app.res.KatanaApplication
import availablemarkets.AvailableEComMarketsRepository
import backend.ShopBackend
import ecom.market.AvailableEComMarkets
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner

/** The markets serving a zip code, as the service selection's zip code and pickup market search load them. */
@RunWith(RobolectricTestRunner::class)
class AvailableEComMarketsTest {
    private val backend = ShopBackend.start()
    private val repository = KatanaApplication.component().injectNow<AvailableEComMarketsRepository>()

    @After
    fun stopBackend() = backend.stop()

    /**
     * runBlocking makes each load synchronous. A result of another kind fails the following cast
     * with ClassCastException.
     */
    private fun load(zipCode: String) = runBlocking { repository.load(zipCode) }

    @Test
    fun aZipCodeGetsTheDeliveryAndPickupMarketsOfItsRegion() {
        val markets = (load("50670") as TransferResult.Success).data as AvailableEComMarkets

        assertEquals("m-1001", markets.deliveryMarket?.wwIdent)
        assertEquals(listOf("m-1001", "m-1002"), markets.pickupMarkets.map { it.wwIdent })
        assertEquals(LocationType.PICKUP_SERVICE, markets.pickupMarkets.first().pickupType)
        // The latitude is a Double, so it is compared within 1e-6.
        assertEquals(50.9313, markets.pickupMarkets.first().latitude, 1e-6)
    }

    @Test
    fun aZipCodeWithoutMarketsIsEmptyAndAMalformedOneIsRefused() {
        assertTrue(((load("80331") as TransferResult.Success).data as AvailableEComMarkets).isEmpty())
        assertTrue(load("5067") is TransferResult.Failure)
    }
}
