/*
 * Makes m-1002 the selected market, fetching it through MarketRepository2 and saving it, before
 * the view model is resolved, so loadOffer works on that market. The test then spins the main
 * looper until the state leaves Loading or ten seconds of wall-clock time pass.
 */
package app.bookmarks.state

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.dispatchers.TransferResult
import app.res.KatanaApplication
import backend.ShopBackend
import kotlinx.coroutines.runBlocking
import de.mineto.app.data.market.model.Market
import market.MarketRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory
import selectedmarket.SelectedMarketRepository

/** The offers tab's overview, as the app's component builds it, for the selected market from the backend. */
@RunWith(RobolectricTestRunner::class)
class BrateDorViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Returns the bound value uncast, so each caller casts it itself.
     */
    private fun resolve(type: Class<*>, name: String? = null): Any? =
        ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, name)).value

    @Test
    fun theOverviewShowsTheSelectedMarketsOffers() {
        runBlocking {
            // Casting to Success ends the test with a ClassCastException if the market lookup
            // fails.
            val market = (resolve(MarketRepository2::class.java) as MarketRepository2).getMarket("m-1002") as TransferResult.Success
            (resolve(SelectedMarketRepository::class.java) as SelectedMarketRepository).saveSelectedMarket(market.data as Market)
        }
        val viewModel = resolve(ViewModel::class.java, QualifierFactory.create(BrateDorViewModel::class.java, null)) as BrateDorViewModel

        viewModel.loadOffer()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop idles without sleeping, so it spins; on timeout the cast to Content below
        // fails.
        while (viewModel.state.value == BookmarksState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        val content = viewModel.state.value as BookmarksState.Content
        assertEquals("m-1002", content.selectedMarket?.id)
        // m-1001's bread offer is not this market's; the bananas are the category's hero, shown only with a mood image.
        assertEquals(listOf("Obst & Gemüse" to emptyList(), "Milch" to listOf("Frische Vollmilch 3,5% 1l")),
            content.offerCategories.map { category -> category.title to category.offers.map { it.info.title } })
    }
}
