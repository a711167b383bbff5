/*
 * Tests the basket view model as the app's own modules build it, with the basket store replaced by
 * an in-memory object and the profile store by a reflection proxy. The store double's
 * syncBasketOnce publishes one fixed basket into its state flow, and updateBasketItems records
 * each posted list in posted. The tests can therefore check both what the view model shows and
 * what it sent. Time moves forward by idling Robolectric's main looper in rounds, with a short
 * wall-clock sleep between rounds.
 */
package app.basket

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.address.text.BasketSummary
import app.address.text.Price
import app.basket.state.BasketState
import app.basket4.BasketStateData
import app.basket4.MinDelivery
import app.basket4.ReachState
import app.checkout4.ShopState
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.FulfillmentType
import basket.BasketStateProvider
import common.CommonModule
import app.coroutines.di.coroutineModule
import domain.DomainModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.PresentationModule
import profile.UserProfileStore
import qualifier.QualifierFactory
import java.lang.reflect.Proxy
import java.time.Duration

/** The basket MainActivity loads on create, as the app's modules build it; the basket store under it is a double. */
@RunWith(RobolectricTestRunner::class)
class BasketStateViewModelTest {

    /**
     * The item total, the summary total and the first MinDelivery value are all 1000 cents. The
     * second MinDelivery value is 5000 cents, and the first test expects that pairing to give
     * NotReached.
     */
    private val euros = Price.fromCents(1000)
    /**
     * A fixed basket that every sync and every update of the double returns.
     */
    private val basket = BasketStateData(2, "b-1", 1, null, null, DeliveryMode.DELIVERY, emptyList(), emptyList(),
        BasketSummary(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY, 2, euros, Price.zero(), Price.zero(), null, null, totalPrice = euros),
        emptyList(), MinDelivery(euros, Price.fromCents(5000)))
    /**
     * Each list handed to updateBasketItems, in call order. The debounce test expects exactly one
     * entry.
     */
    private val posted = mutableListOf<List<*>>()

    private val store = object : BasketStateProvider {
        // Starts at null, so no basket exists until syncBasketOnce runs.
        val state = MutableStateFlow<BasketStateData?>(null)
        override fun getBasketState(): StateFlow<*> = state
        override suspend fun getShopState(): Any = Unit
        // Delegates to syncBasketOnce, so both fetch paths publish the same basket.
        override suspend fun fetchRemoteBasket(): Any = syncBasketOnce()
        // The also block sets the flow before the result is returned, so callers that read the
        // state afterwards see the basket.
        override suspend fun syncBasketOnce(): TransferResult = TransferResult.Success(ErrorType.SUCCESS, basket).also { state.value = basket }
        // Only records the items; the state flow keeps whatever the last sync put there.
        override suspend fun updateBasketItems(items: List<*>): Any = TransferResult.Success(ErrorType.SUCCESS, basket).also { posted += items }
    }

    /**
     * Resolves the view model from the ViewModel key qualified by BasketStateViewModel, the way
     * the app looks it up. The data module supplies the doubles that the real modules ask for.
     */
    private fun viewModel(): BasketStateViewModel {
        // Every method except getUserFlow answers a success wrapping Unit, whatever its declared
        // return type.
        val shopState = Proxy.newProxyInstance(UserProfileStore::class.java.classLoader, arrayOf(UserProfileStore::class.java)) { _, method, _ ->
            if (method.name == "getUserFlow") MutableStateFlow(null) else TransferResult.Success(ErrorType.SUCCESS, Unit)
        } as UserProfileStore
        val data = Module {
            // The factory hands out the same object each time, so the view model shares the test's
            // state flow and posted list.
            factory<BasketStateProvider> { store }
            factory { shopState }
        }
        val component = Component(listOf(CommonModule.create(), coroutineModule(), DomainModule.create(), PresentationModule.create(), data))
        return ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null), null, null), false, null).value as BasketStateViewModel
    }

    /**
     * On Robolectric's paused looper this runs the main-thread tasks that fall due within the
     * given time, 10 ms by default.
     */
    private fun settle(time: Duration = Duration.ofMillis(10)) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun loadFollowsTheStoredBasketAndItsMinimumOrder() {
        val viewModel = viewModel().apply { load() }
        val reach = viewModel.reachState
        // Collecting in the view model's own scope keeps a subscriber on reachState for as long as
        // the view model lives.
        viewModel.launch { reach.collect {} }
        viewModel.refreshBasket()
        // Twenty rounds give 200 ms of looper time and about 100 ms of real sleep.
        repeat(20) { settle(); Thread.sleep(5) }

        assertEquals(BasketState.Basket(basket), viewModel.basketState.value)
        assertEquals(ReachState.NotReached(2), reach.value)
    }

    @Test
    fun quickChangesOfOneListingArePostedOnceWithTheLastQuantity() {
        val viewModel = viewModel().apply { load() }
        // Two changes to listing l-1 with no time between them. The expected single post carrying
        // 3 shows that the later quantity replaced the earlier one.
        viewModel.updateBasketItem(ShopState.BasketUpdateData("l-1", 1))
        viewModel.updateBasketItem(ShopState.BasketUpdateData("l-1", 3))
        // Twenty rounds of 100 ms give 2 s of looper time, so a delayed batch has time to be sent.
        repeat(20) { settle(Duration.ofMillis(100)); Thread.sleep(5) }

        assertEquals(listOf(listOf(ShopState.BasketUpdateData("l-1", 3))), posted)
    }
}
