/*
 * Checks the sections SyncListener builds for a pickup checkout in two states: first with no time
 * slot, then with a reserved slot and market payment. Each test instance starts its own
 * ShopBackend, which the After method stops. Every collaborator is resolved from the graph that
 * allModules builds. pickupCustomer must run first: it sets the pickup market, signs in and waits
 * for the basket, so that setDefaultAddress can open a checkout for it. The checkoutId from that
 * first result is then reused for the slot, the payment and the second build of sections.
 */
package app.checkout.state

import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.address.text.PaymentMethodType
import app.address.text.Price
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.NextSteps.NextStep
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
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

/**
 * The checkout screen's sections (SyncListener as the app's graph builds it) from the backend's
 * checkout of the signed-in customer's basket (basket-1 at m-1001, 4.37 for its articles), picked up.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutSectionsBuilderTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh backend.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Builds a Key from the type and the optional name and resolves it in the context of
     * allModules; the cast throws ClassCastException if the bound value is not of that type.
     */
    private fun <T> resolve(type: Class<T>, name: String? = null): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value)

    /**
     * Unwraps a TransferResult.Success and fails the test on anything else; the AssertionError
     * carries a Failure's error cause, and has no cause for a result that is not a Failure.
     */
    private fun <T> data(result: Any?): T {
        val success = result as? TransferResult.Success ?: throw AssertionError("no success: $result", (result as? TransferResult.Failure)?.error?.cause)
        @Suppress("UNCHECKED_CAST")
        return success.data as T
    }

    private fun pickupCustomer() {
        val shopState = resolve(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", "Markt Am Hafen", null, null, null))
        }
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        val basket = resolve(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)) as BasketStateViewModel
        basket.load()
        basket.refreshBasket()
        // Up to 100 rounds, each moving the main looper's clock 100 ms on, until the basket state
        // is a Basket; if it never is, the loop ends without failing here.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (basket.basketState.value is BasketState.Basket) break
            Thread.sleep(10)
        }
    }

    /**
     * Hands the checkout data to SyncListener.onResult and takes the sections of the
     * CheckoutResult it succeeds with.
     */
    private suspend fun sections(checkout: CheckoutData): List<CheckoutState> =
        data<CheckoutResult>(resolve(SyncListener::class.java).onResult(checkout)).sections

    @Test
    fun theSectionsAfterTheFirstOpenOneAreNextStepsUntilTheCheckoutIsComplete() = runBlocking {
        pickupCustomer()
        val checkout = resolve(ShopCustomerAddressService::class.java)
        // Opens the checkout for basket-1; its checkoutId is the key for every later call.
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))

        // No slot yet: the time slot is the first open section, vouchers and payment follow as steps.
        val open = sections(started)
        assertEquals(CheckoutState.DeliveryTimeState.UndefinedServiceTypeState(DeliveryMode.PICKUP), open.filterIsInstance<CheckoutState.DeliveryTimeState>().single())
        assertEquals(listOf(NextStep.VOUCHERS, NextStep.PAYMENT, NextStep.CONFIRMATION), open.filterIsInstance<CheckoutState.NextSteps>().single().nextSteps)
        assertEquals(CheckoutState.OrderModificationState.DisabledOrderModificationState, open.last())

        // With the reserved slot and payment at the market, every section shows and the order can be placed.
        val slot = "m-1001_PICKUP_${LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1)}T10"
        // Only the success of the reservation counts; its data is dropped.
        data<Any?>(resolve(ApiClient2::class.java).reserveTimeSlot(slot, "m-1001"))
        data<CheckoutData>(checkout.updateAddressName(started.checkoutId, slot))
        val complete = sections(data(resolve(GwService::class.java).checkout(started.checkoutId, PaymentMethod.MarketPayment())))
        // Concatenating both filters and comparing with an empty list checks that no section is
        // unresolved and none is a next step.
        assertEquals(emptyList<CheckoutState>(), complete.filterIsInstance<CheckoutState.Unresolved>() + complete.filterIsInstance<CheckoutState.NextSteps>())
        assertEquals(PaymentMethodType.MARKET_PAYMENT, complete.filterIsInstance<CheckoutState.PaymentMethodState.DefinedPaymentState>().single().selectedPaymentMethod)
        val summary = complete.filterIsInstance<CheckoutState.CheckoutSummary>().single()
        // The 100-cent service fee adds to the 437 cents of articles: 437 + 100 = 537.
        assertEquals(listOf(Price.fromCents(437), Price.fromCents(100), Price.fromCents(537)), listOf(summary.productsPrice, summary.serviceFeePrice, summary.totalOrderPrice))
        val order = complete.last() as CheckoutState.OrderModificationState.EnabledOrderModificationState
        // The enabled order carries the reserved slot's id and the pickup mode.
        assertEquals(listOf(slot, DeliveryMode.PICKUP), listOf(order.timeSlot.id, order.serviceType))
    }
}
