/*
 * Drives the replacements view model together with the basket view model. Both come from a
 * component built from the domain and presentation modules on top of the app component, against a
 * backend started before each test. A test puts the customer into changing order o-9001 at pickup
 * market m-1001 and adds the unavailable article to the backend's basket. It then loads the basket
 * and wires the two view models as the screen does: basket states flow into the replacements view
 * model, and its basket updates flow back to the basket. State changes are awaited by polling
 * while the main looper advances.
 */
package shop.alternatives

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import domain.DomainModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.OrderDetails
import model.StartModifyData
import orders.repository.OrdersRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.PresentationModule
import profile.UserProfileStore
import qualifier.QualifierFactory
import shop.alternatives.ShopAlternativeProductsViewModel.UiEvent
import shop.alternatives.ShopAlternativeProductsViewModel.ViewState
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * The replacement articles for an article no longer available (what the basket row's button opens), over the app's
 * graph and the backend's basket at pickup market m-1001: 2 × Bananen, 1 × Vollmilch and Hafermilch Barista (p-5),
 * which only m-2001 lists.
 */
@RunWith(RobolectricTestRunner::class)
class ShopAlternativeProductsViewModelTest {
    private lateinit var backend: ShopBackend

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private val component by lazy {
        Component(listOf(DomainModule.create(), PresentationModule.create()), listOf(KatanaApplication.component()))
    }

    /**
     * Unnamed lookups; with the unchecked cast, a wrong T only fails where the value is used.
     */
    private fun <T> get(type: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(component.context(), Key.of(type, null), false, null).value as T
    }

    /**
     * View models are bound as ViewModel under QualifierFactory's name for their class.
     */
    private fun <T> viewModel(type: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(type, null), null, null), false, null).value as T
    }

    /**
     * Returns after 60 s even if the condition still fails, leaving the next assertion to report
     * it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The customer changes order o-9001 (the market's substitutes are asked for it) and picks up at m-1001. */
    private fun changingAnOrder() {
        (get<BonusViewModel>(BonusViewModel::class.java)).onEvent(AuthState.LoginLaunch.AUTO)
        val shopState = get<UserProfileStore>(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            val found = get<OrdersRepository>(OrdersRepository::class.java).getOrder("o-9001")
            // Any result other than a success carrying OrderDetails stops the test with the result
            // in the message.
            val order = (found as? TransferResult.Success)?.data as? OrderDetails ?: throw AssertionError("order o-9001: $found")
            shopState.updatePreferences(StartModifyData.create(order))
            // Pickup at m-1001 with postcode 50667 and the remaining fields left null.
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
    }

    /** The activity's basket, and the replacements screen's view model following it as the screen does. */
    private fun screen(): Pair<ShopAlternativeProductsViewModel, BasketStateViewModel> {
        // Edits the backend's first basket row in place, adding one p-5, which the pickup market
        // m-1001 does not list.
        val items = backend.state.table("baskets").first()["items"] as MutableList<MutableMap<String, Any?>>
        items += mutableMapOf<String, Any?>("productId" to "p-5", "quantity" to 1)
        // load() and then refreshBasket() fetch the basket that now holds p-5; the wait ends once
        // the view model reports a Basket.
        val basket = viewModel<BasketStateViewModel>(BasketStateViewModel::class.java).apply { load() }
        basket.refreshBasket()
        waitFor { basket.basketState.value is BasketState.Basket }
        val alternatives = viewModel<ShopAlternativeProductsViewModel>(ShopAlternativeProductsViewModel::class.java)
        // Forwards each basket state to the replacements view model so its shown amounts can
        // follow the basket.
        alternatives.launch { basket.basketState.collect(alternatives::onBasketStateChanged) }
        alternatives.launch {
            // Passes the replacement screen's basket changes on to the basket view model, which is
            // how a pick reaches the backend here.
            alternatives.events.collect { if (it is UiEvent.UpdateBasketItem) basket.updateBasketItem(it.update) }
        }
        return alternatives to basket
    }

    /**
     * Maps listing id to item count over the available products; empty while no Basket is loaded.
     */
    private fun BasketStateViewModel.amounts() = ((basketState.value as? BasketState.Basket)?.basketStateData?.availableProducts.orEmpty())
        .associate { it.listingId to it.itemCount }

    @Test
    fun theMarketsReplacementsAreShownAndOneTakenIntoTheBasket() {
        changingAnOrder()
        val (alternatives, basket) = screen()

        alternatives.loadAlternatives("p-5")
        waitFor { alternatives.state.value is ViewState.Content }
        // The other milks of its category that m-1001 lists; Vollmilch is in the basket already.
        val shown = (alternatives.state.value as ViewState.Content).data.products
        // p-3 shows 1 because Vollmilch is already in the basket; p-4 shows 0.
        assertEquals(listOf("p-3" to 1, "p-4" to 0), shown.map { it.product.id to it.amountInBasket })

        // The basket posts a batch at most every 800 ms.
        Thread.sleep(850)
        // Adding one of the last shown product, p-4, travels as an UpdateBasketItem event to the
        // basket.
        alternatives.onBasketItemUpdate(shown.last().product, 1)
        waitFor { "l-p-4" in basket.amounts() }
        // p-5 is not among the available products, so only the two bananas, the milk and the new
        // p-4 are counted.
        assertEquals(mapOf("l-p-1" to 2, "l-p-3" to 1, "l-p-4" to 1), basket.amounts())
        // Waits until the updated basket state has reached the amount shown for p-4.
        waitFor { (alternatives.state.value as ViewState.Content).data.products.last().amountInBasket == 1 }
        assertEquals(1, (alternatives.state.value as ViewState.Content).data.products.last().amountInBasket)
    }

    @Test
    fun loadingTheReplacementsAgainKeepsTheShownOnesInsteadOfTheLoadingView() {
        changingAnOrder()
        val (alternatives, _) = screen()
        alternatives.loadAlternatives("p-5")
        waitFor { alternatives.state.value is ViewState.Content }

        // As when the screen's view is made again on coming back to it.
        alternatives.loadAlternatives("p-5")
        // Checked at once with no waiting, so the state right after the second call must still be
        // Content.
        assertTrue(alternatives.state.value.toString(), alternatives.state.value is ViewState.Content)
    }

    @Test
    fun aViewMadeAgainIsNotSentTheLastEventOnceMore() {
        // Needs no order or basket: feeding NoBasket directly is expected to make the view model
        // emit RefreshBasket.
        val alternatives = viewModel<ShopAlternativeProductsViewModel>(ShopAlternativeProductsViewModel::class.java)
        val first = mutableListOf<UiEvent>()
        alternatives.launch { alternatives.events.collect { first += it } }
        alternatives.onBasketStateChanged(BasketState.NoBasket)
        waitFor { first.isNotEmpty() }

        // As when the screen's view is made again on coming back from the favourites sheet or the login.
        val again = mutableListOf<UiEvent>()
        alternatives.launch { alternatives.events.collect { again += it } }
        // Runs the looper so any event replayed to the second collector would have arrived before
        // the lists are compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(UiEvent.RefreshBasket), first)
        assertEquals(emptyList<UiEvent>(), again)
    }

    @Test
    fun replacementsThatCannotBeReachedShowTheNetworkError() {
        changingAnOrder()
        val (alternatives, _) = screen()
        // Stopped after the screen is built, so the basket has loaded but the replacements request
        // cannot reach the backend.
        backend.stop()

        alternatives.loadAlternatives("p-5")
        // Waits for any state after Loading, which must then be NetworkError.
        waitFor { alternatives.state.value !is ViewState.Loading }
        assertEquals(ViewState.NetworkError, alternatives.state.value)
    }
}
