/*
 * Runs the checkout against a ShopBackend that each test instance starts and @After stops. Every
 * test first calls customerAt to set the market and service in the profile store, sign in and load
 * the basket. It then starts a checkout with setDefaultAddress on basket-1 and carries its
 * checkoutId through the service's calls and the payment service. Results come back as
 * TransferResult: data unwraps a Success or fails with the step's label, and status reads a
 * Failure's ErrorType. Each step therefore asserts either the value or the kind of refusal.
 */
package app.checkout

import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.address.text.PaymentMethodType
import app.address.text.Price
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.checkout.model.CheckoutData
import app.checkout.model.CreatedOrder
import app.checkout.model.OrderSummary
import app.checkout.model.PaymentResponse
import app.di.allModules
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
import address.ShopAddressResult.ShopCustomerAddress
import backend.ShopBackend
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import model.OrderDetails
import orders.repository.OrdersRepository
import payment.PaymentBirthday
import payment.PaymentMethod
import paymentservice.GwService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * The checkout through the app's checkout repository (ShopCustomerAddressService as the app's graph
 * builds it), at the backend: the signed-in customer's basket (basket-1 at m-1001: 2 × p-1 at 1.59,
 * 1 × p-3 at 1.19) and addresses from the seed.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutRepositoryTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the binding of the type and optional name in the context of allModules(); type.cast
     * throws if the bound value has another type.
     */
    private fun <T> resolve(type: Class<T>, name: String? = null): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value)

    /**
     * Lazy, so the service and the store are only resolved when a test first uses them.
     */
    private val checkout by lazy { resolve(ShopCustomerAddressService::class.java) }
    private val shopState by lazy { resolve(UserProfileStore::class.java) }

    /** A slot of tomorrow at the market, as the time slot endpoints name it. */
    private fun slot(service: String, hour: Int) = "m-1001_${service}_${LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1)}T${"%02d".format(hour)}"

    /**
     * Throws an AssertionError naming the step and carrying the failure's cause, or no cause when
     * the result is not a Failure at all; the cast to T is unchecked, so a wrong T only fails
     * where the value is used.
     */
    private fun <T> data(result: Any?, step: String = ""): T {
        val success = result as? TransferResult.Success ?: throw AssertionError("$step: no success: $result", (result as? TransferResult.Failure)?.error?.cause)
        @Suppress("UNCHECKED_CAST")
        return success.data as T
    }

    /**
     * Throws ClassCastException if the result is a Success, which fails a step that was expected
     * to be refused.
     */
    private fun status(result: Any?) = (result as TransferResult.Failure).status

    /** The customer chose the market's service, signed in, and the app's basket state loaded the basket. */
    private fun customerAt(service: DeliveryMode, type: FulfillmentType) {
        // Waits for every coroutine the store currently has running before setting market m-1001
        // with the chosen service and type; the cast requires the store to be a CoroutineScope.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(service, type, LocationType.UNKNOWN, "50667", "50667", "m-1001", "Markt Am Hafen", null, null, null))
        }
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        // Resolved under the ViewModel key qualified by its class.
        val basket = resolve(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)) as BasketStateViewModel
        basket.load()
        // A customer who switched the service has the basket merged into it, as the market selection does.
        if (service == DeliveryMode.DELIVERY) data<Any?>(runBlocking { resolve(BasketRemoteRepository::class.java).mergeBasket() }, "merge")
        basket.refreshBasket()
        // Up to 100 rounds, each advancing the main looper by 100 ms, stopping as soon as the
        // basket state is a Basket; a timeout is not asserted, so later steps fail instead.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (basket.basketState.value is BasketState.Basket) break
            Thread.sleep(10)
        }
    }

    @Test
    fun aPickupOrderIsPlacedWithTheReservedSlotAndShowsAmongTheOpenOrders() = runBlocking {
        customerAt(DeliveryMode.PICKUP, FulfillmentType.PICKUP)
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))
        // 2 × 1.59 + 1 × 1.19 = 4.37, that is 437 cents over 3 articles.
        assertEquals(listOf(3, Price.fromCents(437)), listOf(started.basketItem.articleCount, started.basketItem.totalPrice))
        assertEquals(listOf("addr-i1"), started.addresses!!.map { (it as ShopCustomerAddress).id?.value })
        // A pickup needs no delivery address, and no slot is booked yet.
        assertEquals(false, started.options.deliveryAddressRequired)
        assertNull(started.timeSlotBooking)

        // Without a slot (and then without a payment method) the order can't be confirmed; a slot the
        // customer holds no reservation of is refused.
        assertEquals(ErrorType.USER_ERROR, status(checkout.refreshAddresses(started.checkoutId)))
        // The slot is refused here because it has not been reserved yet; after reserveTimeSlot the
        // same call books it.
        assertEquals(ErrorType.USER_ERROR, status(checkout.updateAddressName(started.checkoutId, slot("PICKUP", 10))))
        data<Any?>(resolve(ApiClient2::class.java).reserveTimeSlot(slot("PICKUP", 10), "m-1001"), "reserve")
        val withSlot = data<CheckoutData>(checkout.updateAddressName(started.checkoutId, slot("PICKUP", 10)))
        // The slot helper's hour 10 becomes the start hour, with a service fee of 100 cents.
        assertEquals(listOf(slot("PICKUP", 10), 10, Price.fromCents(100)), withSlot.timeSlotBooking!!.timeSlot.let { listOf(it.id, it.startTime.hour, it.serviceFee) })
        // 437 cents of goods plus the 100-cent fee give 537.
        assertEquals(Price.fromCents(537), withSlot.basketItem.totalPrice)
        assertEquals(ErrorType.USER_ERROR, status(checkout.refreshAddresses(started.checkoutId)))
        data<Any?>(resolve(GwService::class.java).checkout(started.checkoutId, PaymentMethod.MarketPayment()))
        // With both the slot and market payment set, the same call now succeeds.
        data<CheckoutData>(checkout.refreshAddresses(started.checkoutId))

        // loadAddresses on the checkout id places the order and returns its CreatedOrder, whose id
        // the orders repository then resolves.
        val order = data<CreatedOrder>(checkout.loadAddresses(started.checkoutId))
        val details = data<OrderDetails>(resolve(OrdersRepository::class.java).getOrder(order.id))
        assertEquals(order.id, details.id.value)
        assertEquals(PaymentMethodType.MARKET_PAYMENT, details.paymentMethodType)
        // The basket is empty now, and the placed checkout is gone.
        assertEquals(ErrorType.NOT_FOUND, status(checkout.refreshAddresses(started.checkoutId)))
        assertEquals(0, data<CheckoutData>(checkout.setDefaultAddress("basket-1")).basketItem.articleCount)
    }

    @Test
    fun aDeliveryCheckoutTakesTheDefaultAddressAndAnotherOfTheCustomersAddresses() = runBlocking {
        // The delivery service also merges the basket inside customerAt.
        customerAt(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY)
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))
        assertEquals(true, started.options.deliveryAddressRequired)
        // The invoice address comes first, then the delivery address, each with its id.
        assertEquals(listOf(ShopCustomerAddressType.INVOICE_ADDRESS to "addr-i1", ShopCustomerAddressType.DELIVERY_ADDRESS to "addr-d1"),
            started.addresses!!.map { (it as ShopCustomerAddress).let { a -> a.addressType to a.id?.value } })
        assertEquals(true, started.options.isDeliveryAddressInDeliveryArea)

        // An invoice address can't be the delivery address, and an unknown one is not found.
        assertEquals(ErrorType.USER_ERROR, status(checkout.addAddress(started.checkoutId, "addr-i1", ShopCustomerAddressType.DELIVERY_ADDRESS)))
        assertEquals(ErrorType.NOT_FOUND, status(checkout.addAddress(started.checkoutId, "addr-x", ShopCustomerAddressType.DELIVERY_ADDRESS)))
        val noted = data<CheckoutData>(checkout.updateAddressPhone(started.checkoutId, "Bitte klingeln", "0221 123"))
        assertEquals("Bitte klingeln", noted.userMessage)
    }

    @Test
    fun aPaymentMethodIsChosenAmongTheCheckoutsOptions() = runBlocking {
        customerAt(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY)
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))
        val payments = resolve(GwService::class.java)
        // The options query takes the params the started checkout carries; the same params are
        // reused after paying.
        val params = started.paymentInformation!!.paymentOptionsParams!!
        val options = data<PaymentResponse>(payments.getPaymentOptions(params), "options")
        // No offline method is offered for a delivery, and the online methods must come in exactly
        // this order.
        assertEquals(emptyList<String>(), options.options.offlinePaymentMethods.map { it.key })
        assertEquals(listOf(PaymentMethodType.PAYPAL, PaymentMethodType.CREDIT_CARD, PaymentMethodType.DIRECT_DEBIT, PaymentMethodType.INVOICE, PaymentMethodType.GOOGLE_PAY),
            options.options.enabledOnlinePaymentMethods.map { it.key })
        assertNull(options.selectedPaymentOption)

        // A delivery is not paid at the market, and a direct debit needs the account.
        val keep = PaymentMethod.SavePaymentDataMode.DO_NOT_SAVE_DATA
        assertEquals(ErrorType.USER_ERROR, status(payments.checkout(started.checkoutId, PaymentMethod.MarketPayment())))
        // The birthday and every bank field are null.
        val noAccount = PaymentMethod.DirectDebit(keep, PaymentBirthday(null), PaymentMethod.DirectDebit.BankData(null, null, null))
        assertEquals(ErrorType.USER_ERROR, status(payments.checkout(started.checkoutId, noAccount)))

        // copy keeps the save mode and birthday and changes only the bank data, which now has an
        // owner and an IBAN.
        val debit = noAccount.copy(bankData = PaymentMethod.DirectDebit.BankData(null, "Erika Muster", "DE02120300000000202051"))
        val paid = data<CheckoutData>(payments.checkout(started.checkoutId, debit), "debit").paymentInformation!!
        assertEquals(PaymentMethodType.DIRECT_DEBIT, paid.selectedPaymentOption)
        assertEquals(listOf("DE02120300000000202051", "Erika Muster"), paid.directDebitData!!.let { listOf(it.iban, it.accountOwner) })
        // A fresh query with the same params reports the direct debit, so the choice stays with
        // the checkout.
        assertEquals(PaymentMethodType.DIRECT_DEBIT, data<PaymentResponse>(payments.getPaymentOptions(params)).selectedPaymentOption)
    }

    @Test
    fun changingAnOpenOrderStartsItsCheckoutAndAPastOrderCannotBeChanged() = runBlocking {
        customerAt(DeliveryMode.PICKUP, FulfillmentType.PICKUP)
        val started = data<CheckoutData>(checkout.setDefaultAddress("basket-1"))
        // Places a pickup order at hour 12 by the same steps as the first test, each labelled for
        // the failure message.
        data<Any?>(resolve(ApiClient2::class.java).reserveTimeSlot(slot("PICKUP", 12), "m-1001"), "reserve")
        data<CheckoutData>(checkout.updateAddressName(started.checkoutId, slot("PICKUP", 12)), "slot")
        data<Any?>(resolve(GwService::class.java).checkout(started.checkoutId, PaymentMethod.MarketPayment()), "payment")
        val order = data<CreatedOrder>(checkout.loadAddresses(started.checkoutId), "order")

        // clearAddress on the placed order's id opens a checkout for it: afterwards the basket's
        // checkout has the summary's id and names the order.
        val modify = data<OrderSummary>(checkout.clearAddress(order.id))
        assertEquals(order.id, data<CheckoutData>(checkout.setDefaultAddress("basket-1")).orderDetails?.orderId)
        assertEquals(modify.id, data<CheckoutData>(checkout.setDefaultAddress("basket-1")).checkoutId)
        // After fetchAddress on that checkout, the basket's checkout no longer refers to an order.
        data<Any?>(checkout.fetchAddress(modify.id))
        assertNull(data<CheckoutData>(checkout.setDefaultAddress("basket-1")).orderDetails)

        // o-9001 is not placed in this test; changing it is refused with RESOURCE_CONFLICT.
        assertEquals(ErrorType.RESOURCE_CONFLICT, status(checkout.clearAddress("o-9001")))
    }
}
