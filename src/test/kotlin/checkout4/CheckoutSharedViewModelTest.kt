/*
 * Drives the checkout's shared view model, resolved from the app's Katana graph, against a local
 * shop backend. pickupCustomer prepares the state the checkout reads: it waits for the profile
 * store's running jobs, stores a pickup market, signs in and loads the basket until it reaches the
 * Basket state. Each test then restarts the checkout and polls through sectionsWhen until the view
 * state holds sections that match a condition, while a coroutine on the view model records payment
 * events in order. One test follows a reserved slot, market payment and order creation through to
 * the navigation event. The other passes a slot that was never reserved and expects a failure
 * event while the view state keeps its data.
 */
package checkout4

import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.address.text.PaymentMethodType
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.checkout.model.CheckoutState
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.PaymentMethod
import profile.UserProfileStore
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * The checkout screen's shared view model from the app's graph, over the backend's checkout of the
 * signed-in customer's basket (basket-1 at m-1001), picked up: its sections, the time slot and the
 * payment method chosen, the order placed.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutSharedViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Without a key the lookup has no qualifier; view models are looked up under ViewModel with
     * their own class as the qualifier.
     */
    private fun <T> resolve(type: Class<T>, key: Class<*>? = null): T =
        type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, key?.let { QualifierFactory.create(it, null) }, null, null), false, null).value)

    /**
     * Advances the main looper in 50 ms steps with short sleeps for up to 30 seconds. On timeout
     * it returns without failing, so the assertions that follow are what report it.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun pickupCustomer() {
        val shopState = resolve(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", "Markt Am Hafen", null, null, null))
        }
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        val basket = resolve(ViewModel::class.java, BasketStateViewModel::class.java) as BasketStateViewModel
        basket.load()
        basket.refreshBasket()
        // Waiting for the Basket state means the checkout below starts from a loaded basket.
        idleUntil { basket.basketState.value is BasketState.Basket }
    }

    /**
     * Polls until the view state is Data and its sections pass the condition, then returns them;
     * if the state is not Data at the deadline, the cast throws.
     */
    private fun CheckoutSharedViewModel.sectionsWhen(condition: (List<CheckoutState>) -> Boolean): List<CheckoutState> {
        idleUntil { (stateFlow.value as? ViewState.Data)?.result?.sections?.let(condition) == true }
        return (stateFlow.value as ViewState.Data).result.sections
    }

    @Test
    fun aPickupIsCheckedOutWithItsSlotAndPaymentAtTheMarket() {
        pickupCustomer()
        val viewModel = resolve(ViewModel::class.java, CheckoutSharedViewModel::class.java) as CheckoutSharedViewModel
        val events = mutableListOf<PaymentStatus>()
        // The collector is launched on the view model as its scope and starts before
        // restartCheckout, so it records events from the start of the checkout.
        viewModel.launch { viewModel.sharedEventFlow.collect { events += it } }

        // The checkout starts without a slot: the pickup market shows (paid at the market, so no invoice address is
        // asked for), the time slot is still open and the order can't be placed.
        viewModel.restartCheckout()
        val open = viewModel.sectionsWhen { true }
        assertEquals(CheckoutState.DeliveryTimeState.UndefinedServiceTypeState(DeliveryMode.PICKUP), open.filterIsInstance<CheckoutState.DeliveryTimeState>().single())
        assertTrue(open.filterIsInstance<CheckoutState.DeliveryAddressState>().single() is CheckoutState.DeliveryAddressState.InvoiceAddressState.PickupState)
        assertEquals(CheckoutState.OrderModificationState.DisabledOrderModificationState, open.last())

        // The slot the customer reserved is taken, then payment at the market.
        val slot = "m-1001_PICKUP_${LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1)}T10"
        // The slot is reserved directly through the API client, and only then is the view model
        // told about it.
        assertTrue(runBlocking { resolve(ApiClient2::class.java).reserveTimeSlot(slot, "m-1001") } is TransferResult.Success)
        viewModel.updateTimeSlot(slot)
        viewModel.sectionsWhen { sections -> sections.any { it is CheckoutState.DeliveryTimeState.DefinedTimeSlotState } }
        viewModel.submitCheckoutPayment(PaymentMethodType.MARKET_PAYMENT, null, null, null, PaymentMethod.SavePaymentDataMode.NOT_SAVEABLE)
        val complete = viewModel.sectionsWhen { sections -> sections.last() is CheckoutState.OrderModificationState.EnabledOrderModificationState }
        assertEquals(PaymentMethodType.MARKET_PAYMENT, complete.filterIsInstance<CheckoutState.PaymentMethodState.DefinedPaymentState>().single().selectedPaymentMethod)
        // Only the first two events recorded since the collector started are checked, and they
        // must be Loading, then Success.
        assertEquals(listOf(PaymentStatus.Loading, PaymentStatus.Success), events.take(2))

        // Placing the order: the backend creates it from the basket and the screen is told to show it.
        viewModel.confirmCheckout()
        // Polls until navigationEvent holds a value, then reads the order outcome from it.
        idleUntil { viewModel.navigationEvent.value != null }
        val created = viewModel.navigationEvent.value?.peekContent() as CheckoutOutcome.OrderCreated
        assertEquals(listOf(slot, DeliveryMode.PICKUP), listOf(created.timeSlot.id, created.serviceType))
        assertTrue(created.orderId.isNotEmpty())
    }

    @Test
    fun aSlotThatWasNotReservedIsRefusedAndTheCheckoutStays() {
        pickupCustomer()
        val viewModel = resolve(ViewModel::class.java, CheckoutSharedViewModel::class.java) as CheckoutSharedViewModel
        val events = mutableListOf<PaymentStatus>()
        viewModel.launch { viewModel.sharedEventFlow.collect { events += it } }
        viewModel.restartCheckout()
        viewModel.sectionsWhen { true }

        // The date lies far in the past, so this slot was never reserved.
        viewModel.updateTimeSlot("m-1001_PICKUP_2000-01-01T10")
        idleUntil { events.size >= 2 }
        assertEquals(PaymentStatus.Loading, events.first())
        assertTrue(events[1] is PaymentStatus.Failure)
        // After the failure the view state is still Data, so the checkout is not replaced by
        // another state.
        assertTrue(viewModel.stateFlow.value is ViewState.Data)
    }
}
