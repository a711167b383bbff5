/*
 * Checks that a week whose handout holds one image and no offers makes the mapper mark the leaflet
 * as available.
 */
package app.shoppinglist.offers

import offers2.Offers.StationaryOffers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offers tab's leaflet tiles, built from the market's weekly offers. */
@RunWith(RobolectricTestRunner::class)
class OffersPageMapperTest {

    @Test
    fun aOnePageLeafletIsShown() {
        val handout = StationaryOffers.Handout(listOf(StationaryOffers.Handout.Image("/h/1.png", "/h/1-thumb.png")), 1240, 1754)
        val week = StationaryOffers(handout, emptyList(), "21.12.2026", "26.12.2026", false)
        // The same week fills both week arguments, with null as the first argument.
        assertTrue(OffersPageMapper().build(null, week, week).isHandoutAvailable)
    }
}
