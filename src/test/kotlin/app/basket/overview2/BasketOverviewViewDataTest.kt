/*
 * Builds overview view data with toViewData from the basket that the full app component loads from
 * a ShopBackend started for each test. basketViewModel selects pickup market m-1001, then calls
 * load and refreshBasket. awaitVersion polls for a given basket version and converts whatever
 * basket is current at that point. The tests check the rows and totals of the first load, and
 * again after one batch of two updates.
 */
package app.basket.overview2

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.basket.BasketStateViewModel
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem.AvailableProductsHeaderViewData
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.basket.state.BasketState
import app.checkout4.ShopState
import app.di.allModules
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory
import java.time.Duration

/** The basket overview's rows and totals, built from the basket the app's component loads from the backend. */
@RunWith(RobolectricTestRunner::class)
class BasketOverviewViewDataTest {
    /**
     * Started before each test and stopped after it.
     */
    private lateinit var backend: ShopBackend

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Unchecked cast: a wrong T fails only where the value is used.
     */
    private fun <T> resolve(type: Class<*>, name: String? = null): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value as T
    }

    private fun basketViewModel(): BasketStateViewModel {
        val shopState = resolve<UserProfileStore>(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            // The store's startup jobs are joined first, then the market is chosen.
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
        return resolve<BasketStateViewModel>(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)).apply {
            load()
            refreshBasket()
        }
    }

    /**
     * Polls up to 100 rounds of 100 ms looper time. It does not assert that the version was
     * reached, and the cast below fails if no basket is shown.
     */
    private fun BasketStateViewModel.awaitVersion(version: Int): BasketOverviewViewData {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if ((basketState.value as? BasketState.Basket)?.basketStateData?.version == version) break
            Thread.sleep(10)
        }
        return toViewData((basketState.value as BasketState.Basket).basketStateData)
    }

    @Test
    fun theOverviewListsTheBackendsItemsWithTheirQuantitiesAndTotals() {
        // Version 3 is the basket as first loaded.
        val overview = basketViewModel().awaitVersion(3)

        assertEquals(AvailableProductsHeaderViewData(3), overview.availableProducts.first())
        assertEquals(
            listOf("l-p-1" to 2, "l-p-3" to 1),
            overview.availableProducts.drop(1).map { (it as AvailableProductLineItem).let { row -> row.productId to row.amountInBasket } }
        )
        assertEquals(emptyList<Any>(), overview.notAvailableProducts)
        // 2 × 159 + 119 = 437 cents, for both the products price and the total.
        assertEquals(listOf(437, 437), listOf(overview.basketSummary.productsPrice.cents, overview.basketSummary.totalPrice.cents))
    }

    @Test
    fun aChangedQuantityAndARemovedItemComeBackInTheTotals() {
        val viewModel = basketViewModel().apply { awaitVersion(3) }

        // Both updates go in one call: l-p-1 is removed and l-p-3 is set to 4.
        viewModel.addBasketUpdates(listOf(ShopState.BasketUpdateData("l-p-1", 0), ShopState.BasketUpdateData("l-p-3", 4)))
        // The expected version 5 is two above the loaded 3.
        val overview = viewModel.awaitVersion(5)

        // The header counts 4, because only l-p-3 with quantity 4 is left.
        assertEquals(listOf(AvailableProductsHeaderViewData(4), "l-p-3"), overview.availableProducts.map { (it as? AvailableProductLineItem)?.productId ?: it })
        // 4 × 119 = 476 cents.
        assertEquals(476, overview.basketSummary.totalPrice.cents)
    }
}
