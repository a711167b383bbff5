/*
 * Places a pickup order against a local ShopBackend through services resolved from allModules,
 * then drives CheckoutConfirmationViewModel with that order's id and waits for its state.
 * placedOrder runs its steps in a fixed order: address, sign-in, basket load, default address,
 * slot reservation, slot on the checkout, payment, and reading back the created order. A second
 * test only signs in and loads an unknown id, expecting the Error state. idleUntil polls by
 * advancing the main looper so work posted there can progress.
 */
package checkout

import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.address.text.PaymentMethodType
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.checkout.model.CheckoutData
import app.checkout.model.CreatedOrder
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
import backend.ShopBackend
import checkout.CheckoutConfirmationViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.PaymentMethod
import paymentservice.GwService
import profile.UserProfileStore
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The order confirmation's view model from the app's graph, after a pickup order placed at the backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutConfirmationViewModelTest {
    /**
     * Started per test instance and stopped after each test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Resolves by type and optional name from the full module graph; the cast throws on a value of
     * another type.
     */
    private fun <T> resolve(type: Class<T>, name: String? = null): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value)

    private fun <T> data(result: Any?): T {
        // Turns anything but a Success, null included, into an AssertionError carrying the
        // failure's cause, so the failing step shows why it failed.
        val success = result as? TransferResult.Success ?: throw AssertionError("no success: $result", (result as? TransferResult.Failure)?.error?.cause)
        @Suppress("UNCHECKED_CAST")
        return success.data as T
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Up to 300 rounds of 100 ms looper time plus a 10 ms sleep; it returns without failing
        // when the condition never holds, leaving the next assertion to fail.
        for (i in 0 until 300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The signed-in customer picks up basket-1 at m-1001 in tomorrow's 10 o'clock slot and pays at the market. */
    private fun placedOrder(): CreatedOrder = runBlocking {
        val shopState = resolve(UserProfileStore::class.java)
        (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
        shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", "Markt Am Hafen", null, null, null))
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        val basket = resolve(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)) as BasketStateViewModel
        // load, then refreshBasket; the basket must reach BasketState.Basket before checkout
        // starts.
        basket.load()
        basket.refreshBasket()
        idleUntil { basket.basketState.value is BasketState.Basket }
        val checkout = resolve(ShopCustomerAddressService::class.java)
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))
        // The slot id is built from the market, PICKUP, tomorrow's date in the Europe/Berlin zone
        // and hour 10, so the slot always lies ahead of the current day.
        val slot = "m-1001_PICKUP_${LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1)}T10"
        // Each step's result passes through data, so a failed step stops the order with its cause.
        data<Any?>(resolve(ApiClient2::class.java).reserveTimeSlot(slot, "m-1001"))
        data<Any?>(checkout.updateAddressName(started.checkoutId, slot))
        data<Any?>(resolve(GwService::class.java).checkout(started.checkoutId, PaymentMethod.MarketPayment()))
        // The last call's result is the CreatedOrder returned from runBlocking.
        data(checkout.loadAddresses(started.checkoutId))
    }

    private fun confirmation() =
        resolve(ViewModel::class.java, QualifierFactory.create(CheckoutConfirmationViewModel::class.java, null)) as CheckoutConfirmationViewModel

    @Test
    fun theConfirmationShowsThePlacedOrder() {
        val order = placedOrder()
        val viewModel = confirmation()
        viewModel.loadData(order.id)
        // Waits until the state is set and no longer Loading.
        idleUntil { viewModel.state.value !is UiState.Loading && viewModel.state.value != null }
        val details = (viewModel.state.value as UiState.Content).orderDetails
        assertEquals(listOf(order.id, PaymentMethodType.MARKET_PAYMENT, DeliveryMode.PICKUP), listOf(details.id.value, details.paymentMethodType, details.serviceType))
    }

    @Test
    fun anUnknownOrderEndsInTheErrorState() {
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        val viewModel = confirmation()
        viewModel.loadData("o-unknown")
        idleUntil { viewModel.state.value !is UiState.Loading && viewModel.state.value != null }
        // The backend has no order o-unknown, so loading ends in UiState.Error.
        assertEquals(UiState.Error, viewModel.state.value)
    }
}
