package app.shop.category

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.address.enums.SortOrder
import app.di.allModules
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.category.ShopCategoryOverviewViewModel.ViewState
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory

/** A category's products screen's view model, resolved from the app's component as the fragment resolves it, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopCategoryOverviewViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private val component by lazy { allModules() }

    private fun viewModel(marketId: String = "m-1001"): ShopCategoryOverviewViewModel {
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", marketId, null, null, null, null))
        }
        return component.injectNow<ViewModel>(QualifierFactory.create(ShopCategoryOverviewViewModel::class.java, null)) as ShopCategoryOverviewViewModel
    }

    private fun ShopCategoryOverviewViewModel.awaitState(done: (ViewState) -> Boolean = { it is ViewState.LoadedState }): ViewState {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(stateFlow.value)) return stateFlow.value
            Thread.sleep(50)
        }
        return stateFlow.value
    }

    private fun ViewState.products() = (this as ViewState.LoadedState.Result).searchViewData.products

    @Test
    fun aCategorysProductsComeFromTheBackendWithTheBasketsCounts() {
        val viewModel = viewModel()

        viewModel.loadCategory("c-20")
        val products = viewModel.awaitState().products()

        assertEquals("Milchprodukte", viewModel.categoryName)
        assertEquals("milchprodukte", viewModel.categorySlug)
        // The category's own products and its sub-category's; the seeded basket holds one Vollmilch.
        assertEquals(
            mapOf("Naturjoghurt 500g" to 0, "Fettarme Milch 1,5% 1l" to 0, "Frische Vollmilch 3,5% 1l" to 1, "Hafermilch Barista 1l" to 0),
            products.associate { it.product.name to it.amountInBasket }
        )

        // Another sort order replaces the shown list rather than adding a page to it.
        val byPrice = listOf("Naturjoghurt 500g", "Fettarme Milch 1,5% 1l", "Frische Vollmilch 3,5% 1l", "Hafermilch Barista 1l")
        viewModel.applyFilter(null, SortOrder.PRICE_ASC)
        val sorted = viewModel.awaitState { it is ViewState.LoadedState.Result && (it.products().size != 4 || it.products().map { p -> p.product.name } == byPrice) }
        assertEquals(byPrice, sorted.products().map { it.product.name })
    }

    @Test
    fun aFirstPageThatFailsShowsTheLoadingError() {
        // The market is unknown to the backend, so the category's search answers 404: with nothing
        // shown yet the screen switches to the loading error (not the network error).
        val viewModel = viewModel(marketId = "m-9999")

        viewModel.selectCategory("Milchprodukte", "milchprodukte")

        assertEquals(ViewState.LoadingError, viewModel.awaitState { it != ViewState.Loading })
    }
}
