/*
 * Checks the orders repository against a backend that each test instance starts itself and stops
 * afterwards, so rows placed in one test do not reach another. Test rows go straight into the
 * backend's orders table. The repository is resolved from the app's Katana component after a login
 * launch event. Its paged overview, details and cancel calls are then read back as TransferResult
 * values.
 */
package orders

import app.address.text.Invoice
import app.address.text.InvoiceDocumentType
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.res.KatanaApplication
import backend.ShopBackend
import kotlinx.coroutines.runBlocking
import model.CountPerPage
import model.OrderAction
import model.OrderDetails
import model.OrderStatus
import model.OrdersOverview
import model.Page
import orders.repository.OrdersRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import viewmodel.BonusViewModel

/** The orders as the app's graph joins them: the overview's open and past orders, an order's details, cancelling. */
@RunWith(RobolectricTestRunner::class)
class OrdersRepositoryTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Resolves the unnamed binding of the given type from the app component and casts it with
     * Class.cast, which throws if the bound value has another type.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /**
     * Sends the automatic login launch to BonusViewModel before the repository is resolved. Tests
     * that need the repository a second time call this again and fire the event again.
     */
    private fun signedIn(): OrdersRepository {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        return get(OrdersRepository::class.java)
    }

    /**
     * Appends one open pickup order with the given id and one line item (three of p-2) to the
     * backend's table. It must run before the repository is asked, since the row is only read by
     * later requests.
     */
    private fun placeOrder(id: String) {
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to id, "orderDate" to "2026-12-17T08:00:00Z", "serviceType" to "PICKUP", "marketId" to "m-1002",
            "status" to "open", "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
        )
    }

    /**
     * Unwraps a successful result; a Failure makes the cast throw ClassCastException, and the test
     * fails there.
     */
    private fun TransferResult.overview() = (this as TransferResult.Success).data as OrdersOverview

    @Test
    fun theOverviewListsTheOpenAndThePastOrders() = runBlocking {
        placeOrder("o-1")
        val repository = signedIn()
        // Open orders here come only from the placed row, while the seed's o-9001 is expected in
        // the closed list.
        val open = repository.getOpenOrders(Page.boxImpl(1), CountPerPage.boxImpl(10)).overview()
        assertEquals(listOf("o-1"), open.orders.map { it.id })
        assertEquals(OrderStatus.PreparationStatus.Open, open.orders.single().status)
        assertEquals(listOf(OrderAction.MODIFY, OrderAction.CANCEL), open.orders.single().actions)

        val past = repository.getClosedOrders(Page.boxImpl(1), CountPerPage.boxImpl(10)).overview()
        val order = past.orders.single()
        assertEquals("o-9001", order.id)
        assertEquals(DeliveryMode.DELIVERY, order.serviceType)
        assertEquals(OrderStatus.HandoverStatus.Delivered, order.status)
        // The past order's price is its line items added up: 2 × 159 + 249 = 567 cents.
        assertEquals(2 * 159 + 249, order.price.cents)
        assertEquals(listOf(OrderAction.REORDER), order.actions)
        // The single past order fits in a page of 10, so no further page is reported.
        assertFalse(past.hasMoreItems)
    }

    @Test
    fun aPageIsFollowedByAnotherWhileTheBackendHasMore() = runBlocking {
        (1..3).forEach { placeOrder("o-$it") }
        val repository = signedIn()
        // With three open orders and two per page, page 1 holds two of them and reports more, and
        // page 2 holds only the third and reports none.
        assertTrue(repository.getOpenOrders(Page.boxImpl(1), CountPerPage.boxImpl(2)).overview().hasMoreItems)
        assertFalse(repository.getOpenOrders(Page.boxImpl(2), CountPerPage.boxImpl(2)).overview().hasMoreItems)
    }

    @Test
    fun anOrdersDetailsCarryItsArticlesAddressesInvoicesAndCoupons() = runBlocking {
        val details = (signedIn().getOrder("o-9001") as TransferResult.Success).data as OrderDetails
        assertEquals(2, details.articles.size)
        assertEquals(2 * 159 + 249, details.orderSummary.productsPrice.cents)
        assertEquals("50667", details.deliveryAddress?.zipCode)
        assertEquals("50667", details.targetedZipCode)
        // The list comparison fixes the order as well: the invoice comes before the correction.
        assertEquals(listOf(Invoice("inv-9001", InvoiceDocumentType.INVOICE), Invoice("cor-9001", InvoiceDocumentType.CORRECTION)), details.invoiceDocuments)
        assertEquals(1, details.coupons.size)
        assertFalse(details.canModify)

        // An id the backend does not know yields a Failure result rather than an exception.
        assertTrue(signedIn().getOrder("o-404") is TransferResult.Failure)
    }

    @Test
    fun onlyAnOpenOrderCanBeCancelled() = runBlocking {
        placeOrder("o-1")
        val repository = signedIn()
        // The delivered order o-9001 cannot be cancelled, while the freshly placed open one can.
        // Afterwards the open overview is empty, so a cancelled order leaves the open list.
        assertTrue(repository.cancelOrderModify("o-9001") is TransferResult.Failure)
        assertTrue(repository.cancelOrderModify("o-1") is TransferResult.Success)
        assertEquals(emptyList<Any>(), repository.getOpenOrders(Page.boxImpl(1), CountPerPage.boxImpl(10)).overview().orders)
    }
}
