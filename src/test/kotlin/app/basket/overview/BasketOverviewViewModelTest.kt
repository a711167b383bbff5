/*
 * Builds the domain and presentation modules on top of KatanaApplication's component and resolves
 * the basket and overview view models from it. screen() writes the pickup address, then links the
 * two view models: the overview collects the basket's state, and each UpdateBasketItem event it
 * emits is sent on to the basket. Every event is recorded in events. change() sends one edit, then
 * waits for the basket's version to change or for a SyncFailure, and after that for the overview
 * to leave BasketIsUpdating. A ShopBackend runs for each test, and modifyOrder signs in and stores
 * an order to modify.
 */
package app.basket.overview

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.address.text.Price
import app.basket.BasketStateViewModel
import app.basket.overview.BasketOverviewViewModel.BasketOverviewEvent
import app.basket.overview.BasketOverviewViewModel.BasketOverviewState
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem
import app.basket.state.BasketState
import app.checkout.model.CheckoutData
import app.checkout4.ShopState
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import app.session.SessionApi
import backend.ShopBackend
import domain.DomainModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import model.OrderDetails
import model.StartModifyData
import orders.repository.OrdersRepository
import qualifier.QualifierFactory
import resources.StringResources
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * The basket screen's overview as the app's modules build it, joined to the activity's basket the
 * way BasketOverviewFragment joins them, over the backend's basket.
 */
@RunWith(RobolectricTestRunner::class)
class BasketOverviewViewModelTest {
    private lateinit var backend: ShopBackend
    /**
     * Every overview event in the order it was emitted. JUnit creates a new test instance per
     * test, so the list starts empty each time.
     */
    private val events = mutableListOf<BasketOverviewEvent>()

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Built on first use inside a test body, after the backend has started. Every lookup in one
     * test goes through this one component.
     */
    private val component by lazy {
        Component(listOf(DomainModule.create(), PresentationModule.create()), listOf(KatanaApplication.component()))
    }

    /**
     * Resolves a view model by the ViewModel key qualified with the given class.
     */
    private fun <T> viewModel(type: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(type, null), null, null), false, null).value as T
    }

    /**
     * Gives up silently after 60 s of wall time. A condition that never holds therefore surfaces
     * as a later cast or assertion failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Each round advances the looper by 50 ms, then sleeps 5 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The overview over the activity's basket, for a customer who picks up at m-1001. */
    private fun screen(): Pair<BasketOverviewViewModel, BasketStateViewModel> {
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null), false, null).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
        // load runs before the overview starts collecting the basket's state.
        val basket = viewModel<BasketStateViewModel>(BasketStateViewModel::class.java).apply { load() }
        val overview = viewModel<BasketOverviewViewModel>(BasketOverviewViewModel::class.java)
        overview.launch { basket.basketState.collect(overview::onBasketStateChanged) }
        overview.launch {
            overview.eventFlow.collect { event ->
                events += event
                // Only UpdateBasketItem events reach the basket; all other events are just
                // recorded.
                if (event is BasketOverviewEvent.UpdateBasketItem) basket.updateBasketItem(event.update)
            }
        }
        // The refresh comes after both collectors are launched.
        basket.refreshBasket()
        waitFor { overview.basketStateFlow.value is BasketOverviewState.Content }
        return overview to basket
    }

    /** The signed-in customer starts changing one of their orders, as the orders screen does. */
    private fun modifyOrder(orderId: String) {
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null), false, null).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        val orders = ComponentContext.resolve(component.context(), Key.of(OrdersRepository::class.java, null), false, null).value as OrdersRepository
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null), false, null).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            val found = orders.getOrder(orderId)
            // The failure's cause, if any, is attached to the AssertionError.
            val order = (found as? TransferResult.Success)?.data as? OrderDetails ?: throw AssertionError("order $orderId: $found", (found as? TransferResult.Failure)?.error?.cause)
            // Stores a start-modify record built from the fetched order in the profile store.
            shopState.updatePreferences(StartModifyData.create(order))
        }
    }

    /**
     * Throws a ClassCastException unless the overview is currently in Content.
     */
    private val BasketOverviewViewModel.content
        get() = (basketStateFlow.value as BasketOverviewState.Content).overview

    /**
     * Maps each line's listing id to its amount, skipping header rows.
     */
    private fun BasketOverviewViewModel.lines() = content.availableProducts.filterIsInstance<ProductItem.AvailableProductLineItem>()
        .associate { it.productId to it.amountInBasket }

    /**
     * null while the basket state is anything other than Basket.
     */
    private fun BasketStateViewModel.version() = (basketState.value as? BasketState.Basket)?.basketStateData?.version

    /** Sends one change the way the screen does, then waits until the backend's answer is shown. */
    private fun change(overview: BasketOverviewViewModel, basket: BasketStateViewModel, send: () -> Unit) {
        // The basket posts a batch at most every 800 ms; a batch within that time would wait for the next change.
        Thread.sleep(850)
        // The version is read before sending, so any change afterwards marks the backend's answer.
        val version = basket.version()
        send()
        waitFor { basket.basketState.value is BasketState.SyncFailure || basket.version() != version }
        // After the basket changes, this waits for the overview to finish its update.
        waitFor { overview.basketStateFlow.value !is BasketOverviewState.BasketIsUpdating }
    }

    @Test
    fun theOverviewListsTheBasketWithItsTotalsAndFollowsAChangedQuantity() {
        val (overview, basket) = screen()

        assertEquals(HeaderItem.AvailableProductsHeaderViewData(3), overview.content.availableProducts.first())
        assertEquals(mapOf("l-p-1" to 2, "l-p-3" to 1), overview.lines())
        // 2 × 159 + 119 = 437 cents.
        assertEquals(Price.fromCents(2 * 159 + 119), overview.content.basketSummary.totalPrice)

        // The last row is the l-p-3 line.
        val milk = overview.content.availableProducts.last() as ProductItem
        change(overview, basket, { overview.emitBasketItemUpdate(milk, 4) })

        assertEquals(mapOf("l-p-1" to 2, "l-p-3" to 4), overview.lines())
        // 2 × 159 + 4 × 119 = 318 + 476 = 794 cents.
        assertEquals(Price.fromCents(2 * 159 + 4 * 119), overview.content.basketSummary.totalPrice)
    }

    @Test
    fun removingEveryLineLeavesTheEmptyState() {
        val (overview, basket) = screen()

        // The header sits at position 0. Removing position 2 first keeps l-p-1 at position 1 for
        // the second pass.
        for (position in listOf(2, 1)) {
            val line = overview.content.availableProducts[position] as ProductItem
            change(overview, basket, { overview.updateLineItem(line, position) })
        }

        assertEquals(BasketOverviewState.Empty, overview.basketStateFlow.value)
        // The last update sent sets l-p-1 to 0.
        assertEquals(BasketOverviewEvent.UpdateBasketItem(ShopState.BasketUpdateData("l-p-1", 0)), events.last { it is BasketOverviewEvent.UpdateBasketItem })
    }

    @Test
    fun anArticleNoLongerAvailableIsListedApartAndAFailedChangeIsReported() {
        val (overview, basket) = screen()

        // Hafermilch (p-5) is listed only at m-2001.
        change(overview, basket, { basket.updateBasketItem(ShopState.BasketUpdateData("l-p-5", 1)) })
        val unavailable = overview.content.notAvailableProducts
        assertEquals(HeaderItem.NotAvailableProductsHeaderViewData(1), unavailable.first())
        assertEquals("l-p-5", (unavailable.last() as ProductItem.NotAvailableProductLineItem).productId)
        // Still 437 cents, because the unavailable article adds nothing to the total.
        assertEquals(Price.fromCents(2 * 159 + 119), overview.content.basketSummary.totalPrice)

        // A listing the backend doesn't know: the list stays, the screen is told to show the error.
        Thread.sleep(850)
        basket.updateBasketItem(ShopState.BasketUpdateData("l-unknown", 1))
        waitFor { events.any { it is BasketOverviewEvent.ShowErrorAndResetAmountHandlers } }

        assertEquals(BasketOverviewEvent.ShowErrorAndResetAmountHandlers(StringResources.generic_error_message), events.last { it is BasketOverviewEvent.ShowErrorAndResetAmountHandlers })
        // Only the state's class is checked: the list is still shown as Content.
        assertEquals(BasketOverviewState.Content::class, overview.basketStateFlow.value::class)
    }

    @Test
    fun replacementArticlesAreSuggestedForAnArticleNoLongerAvailable() {
        // Substitutes are asked for the order being placed or changed.
        modifyOrder("o-9001")
        // Here the order is set up before screen() is built.
        val (overview, basket) = screen()
        change(overview, basket, { basket.updateBasketItem(ShopState.BasketUpdateData("l-p-5", 2)) })

        val substitutes = ComponentContext.resolve(component.context(), Key.of(SessionApi::class.java, null), false, null).value as SessionApi
        // login is called with two timestamps.
        val found = runBlocking { substitutes.login("2026-12-18T10:00:00Z", "2026-12-18T12:00:00Z") }
        val result = found as? TransferResult.Success ?: throw AssertionError("substitutes: $found", (found as? TransferResult.Failure)?.error?.cause)

        val line = (result.data as CheckoutData.Substitutes).lineItems.single()
        // Two were asked for and none are available.
        assertEquals(listOf("p-5", "2", "0"), listOf(line.productId, line.quantity.toString(), line.availableQuantity.toString()))
        // The other milks of its category that m-1001 lists.
        assertEquals(listOf("p-3", "p-4"), line.suggestions!!.map { it.productDetail.product.id })
    }

    @Test
    fun goingToCheckoutWithoutAnOrderToModifyAsksASignedOutCustomerToLogIn() {
        val (overview, _) = screen()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null), false, null).value as BonusViewModel).reset()

        // Starts the checkout path from the overview.
        overview.loadBasket()
        waitFor { events.any { it is BasketOverviewEvent.NavigateToCheckout } }

        // Expects needsLogin to be true after the sign-in state has been reset.
        assertEquals(BasketOverviewEvent.NavigateToCheckout(needsLogin = true), events.last { it is BasketOverviewEvent.NavigateToCheckout })
    }

    @Test
    fun goingToCheckoutWithAnOrderThatCanNoLongerBeModifiedEndsTheChange() {
        val (overview, _) = screen()
        // A delivered order: the backend offers only a reorder.
        modifyOrder("o-9001")

        overview.loadBasket()
        // Waits for either event, so the assertion below can also catch a wrong navigation to
        // checkout.
        waitFor { events.any { it is BasketOverviewEvent.OrderModifyNotAllowedAnymore || it is BasketOverviewEvent.NavigateToCheckout } }

        assertEquals(listOf(BasketOverviewEvent.OrderModifyNotAllowedAnymore), events.filter { it is BasketOverviewEvent.OrderModifyNotAllowedAnymore || it is BasketOverviewEvent.NavigateToCheckout })
    }
}
