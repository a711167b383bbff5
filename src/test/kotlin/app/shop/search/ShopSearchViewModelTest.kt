/*
 * Drives the search view model against a backend server started for each test. The view model
 * comes from the app's component after the profile store's address is set to a pickup market. Each
 * check waits on the public state flow while idling Robolectric's main looper. The first test goes
 * from search to result, resets to the empty state, then deletes the recent term; the second
 * covers a blank term and a market the backend does not know.
 */
package app.shop.search

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.search.ShopSearchViewModel.SearchState
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory
import java.time.Duration

/** The search screen's view model, resolved from the app's component, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopSearchViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Built on first use within a test, so both view models of one test come from the same
     * component.
     */
    private val component by lazy { allModules() }

    private fun viewModel(marketId: String = "m-1001"): ShopSearchViewModel {
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // The store's running child jobs are joined before the address is written, so work it
        // launched on creation has ended before the market is set.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", marketId, null, null, null, null))
        }
        return component.injectNow<ViewModel>(QualifierFactory.create(ShopSearchViewModel::class.java, null)) as ShopSearchViewModel
    }

    /** Idles the main looper until [done] holds (the backend answers on other threads), at most 60 s. */
    private fun ShopSearchViewModel.awaitState(done: (SearchState) -> Boolean): SearchState {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // idleFor also moves the looper's clock 50 ms, so delayed main-thread work runs; the
            // sleep gives the backend's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done(stateFlowPublic.value)) return stateFlowPublic.value
            Thread.sleep(20)
        }
        return stateFlowPublic.value
    }

    @Test
    fun aSearchShowsItsProductsAndItsTermAmongTheRecentOnesUntilRemoved() {
        val viewModel = viewModel()

        viewModel.search("Milch")
        val result = viewModel.awaitState { it is SearchState.Result } as SearchState.Result
        // The seeded basket holds one Vollmilch.
        assertEquals(
            mapOf("Hafermilch Barista 1l" to 0, "Milchbrötchen 6 Stück" to 0, "Frische Vollmilch 3,5% 1l" to 1, "Fettarme Milch 1,5% 1l" to 0),
            result.searchViewData.products.associate { it.product.name to it.amountInBasket }
        )
        assertEquals("Milch", result.searchContext?.searchTerm)

        // Back on the empty search: the recent term and the suggested terms.
        viewModel.resetSearch()
        val empty = (viewModel.awaitState { it is SearchState.Empty } as SearchState.Empty).emptyViewData
        assertEquals(listOf("Milch"), empty.previouslyUsedSearchTerms)
        assertTrue(empty.popularTerms.toString(), empty.popularTerms.containsAll(listOf("Milch", "Brot")))

        viewModel.deleteSearchTerm("Milch")
        // The state is already Empty with "Milch" listed, so the wait also requires the emptied
        // list; waiting on Empty alone would return at once.
        val afterRemoval = viewModel.awaitState { it is SearchState.Empty && it.emptyViewData.previouslyUsedSearchTerms.isEmpty() }
        assertEquals(emptyList<String>(), (afterRemoval as SearchState.Empty).emptyViewData.previouslyUsedSearchTerms)
    }

    @Test
    fun aBlankTermIsNotSearchedAndAFailedSearchShowsTheError() {
        val viewModel = viewModel()
        viewModel.submitSearch("  ")
        // Waiting on any state other than Loading means an unexpected outcome fails the assertion
        // instead of running into the deadline.
        assertTrue(viewModel.awaitState { it !is SearchState.Loading } is SearchState.Empty)

        // The market is unknown to the backend, so the search answers 404: the error, not the network error.
        val unknownMarket = viewModel(marketId = "m-9999")
        unknownMarket.search("Milch")
        // Stopping on a Result as well lets a search that wrongly succeeds fail at once rather
        // than after the 60 s wait.
        assertEquals(SearchState.Error, unknownMarket.awaitState { it == SearchState.Error || it is SearchState.Result })
    }
}
