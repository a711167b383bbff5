/*
 * Runs the basket view model from the full app component against a ShopBackend started for each
 * test. Each test that syncs first waits for the profile store's startup jobs, then writes a
 * pickup address for market m-1001, then calls load and refreshBasket. The helpers poll by idling
 * the main looper and sleeping. Their round counts are fixed, so a state that never arrives shows
 * up as a failed cast or assertion rather than as a hang.
 */
package app.basket

import android.os.Looper
import androidx.lifecycle.ViewModel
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

/** MainActivity's basket view model, from the app's component, follows the basket the backend holds. */
@RunWith(RobolectricTestRunner::class)
class BasketSyncTest {
    /**
     * Started before each test and stopped after it, so no basket changes carry over between
     * tests.
     */
    private lateinit var backend: ShopBackend

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up a binding by type and optional name. The cast is unchecked, so a wrong T fails only
     * where the value is used.
     */
    private fun <T> resolve(type: Class<*>, name: String? = null): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value as T
    }

    /**
     * Polls for up to 200 rounds and returns as soon as the state leaves NoBasket. If that never
     * happens, it returns the last state seen.
     */
    private fun BasketStateViewModel.settle(): BasketState {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (basketState.value !is BasketState.NoBasket) return basketState.value
            Thread.sleep(10)
        }
        return basketState.value
    }

    private fun syncedViewModel(): BasketStateViewModel {
        val shopState = resolve<UserProfileStore>(UserProfileStore::class.java)
        runBlocking {
            // The store reads the stored shop state when it is made; the market is chosen after that.
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            // This pickup address selects m-1001. The assertions below describe the basket the
            // backend holds for this setup.
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
        return resolve<BasketStateViewModel>(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)).apply {
            // load is called before refreshBasket, in the same order as the other basket tests.
            load()
            refreshBasket()
        }
    }

    @Test
    fun loadShowsTheBasketOfTheSelectedMarket() {
        val basket = (syncedViewModel().settle() as BasketState.Basket).basketStateData

        assertEquals(listOf("basket-1", "3"), listOf(basket.id, basket.version.toString()))
        assertEquals(3, basket.basketItemsCount)
        assertEquals(listOf("l-p-1", "l-p-3"), basket.availableProducts.map { it.listingId })
    }

    @Test
    fun aChangedQuantityIsPostedWithTheBasketsVersion() {
        // Waits for the loaded basket, version 3, before changing it.
        val viewModel = syncedViewModel().apply { settle() }

        viewModel.updateBasketItem(ShopState.BasketUpdateData("l-p-3", 4))
        // Up to 100 rounds of 100 ms looper time each, stopping once version 4 is shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if ((viewModel.basketState.value as? BasketState.Basket)?.basketStateData?.version == 4) break
            Thread.sleep(10)
        }

        val basket = (viewModel.basketState.value as BasketState.Basket).basketStateData
        // The count was 2 + 1 = 3 items; setting l-p-3 from 1 to 4 gives 2 + 4 = 6.
        assertEquals(listOf(4, 6), listOf(basket.version, basket.basketItemsCount))
    }

    @Test
    fun withoutASelectedMarketTheBasketIsNotSynced() {
        // No address is written here, so no market is selected.
        val viewModel = resolve<BasketStateViewModel>(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null))
        var done = false

        viewModel.load()
        viewModel.refreshBasketState { done = true }
        // Once done is set, the remaining rounds only check the flag and do no further idling.
        repeat(200) { if (!done) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        // Only the class is compared, not the contents of the failure.
        assertEquals(BasketState.SyncFailure::class, viewModel.basketState.value::class)
    }
}
