/*
 * Exercises OrderRepository and DocumentRepository over Retrofit services from
 * EnvironmentServiceFactory against a per-instance ShopBackend, with session and connectivity
 * taken from the app's Katana component. Before building a repository, the helpers send
 * BonusViewModel an AUTO login event. Orders are seeded by appending rows to the backend's orders
 * table before the repository reads them. The tests cover the open and past listings, cancelling
 * through deleteOrder, paging counts, and invoice documents.
 */
package app.orders2

import app.dispatchers.TransferResult
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import de.mineto.app.repository.shop.orders.model.RemoteOrderData
import endpoints.EndpointConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import okhttp3.ResponseBody
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The orders overview's data: the open and the past orders from the backend, cancelling an open one, an order's invoice document. */
@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {
    /**
     * Started in the initializer, so every test instance gets a fresh backend whose orders table
     * holds only what that test seeds.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the unqualified binding for the class and casts it. Class.cast throws if the bound
     * value has another type.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    /** Over the app's sign-on session and connectivity, as the coupons' repository runs. */
    private fun repository(): OrderRepository {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // KotlinJsonAdapterFactory lets Moshi decode Kotlin classes by reflection. No client is
        // set, so Retrofit builds its own default OkHttpClient.
        val retrofit = Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val remote = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(OrderRemoteSource::class.java)
        return OrderRepository(remote, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java))
    }

    /** An order as the checkout places it. */
    private fun placeOrder(id: String) {
        // Writes the row straight into the backend's table, so the order exists without any
        // checkout call. Its single line item asks for three of p-2.
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to id, "orderDate" to "2026-12-17T08:00:00Z", "serviceType" to "PICKUP", "marketId" to "m-1002",
            "status" to "open", "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
        )
    }

    /**
     * Unwraps the Success and its RemoteOrderData. A Failure or a null orderHistory fails the test
     * by exception rather than by assertion.
     */
    private suspend fun OrderRepository.history(isOpen: Boolean, page: Int = 1, perPage: Int = 10) =
        ((getOrderHistory(isOpen, page, perPage) as TransferResult.Success).data as RemoteOrderData).orderHistory!!

    @Test
    fun openAndPastOrdersAreListedAndAnOpenOneCanBeCancelled() = runBlocking {
        placeOrder("o-1")
        val repository = repository()
        val open = repository.history(isOpen = true).orders.single()
        assertEquals("o-1", open.orderId)
        // The seeded row carries no amount, only three of p-2, so 747 is the value the backend
        // reports for it.
        assertEquals(747, open.orderValue)
        // An open order offers MODIFY and CANCEL. The past order in the next test offers only
        // REORDER.
        assertEquals(listOf("MODIFY", "CANCEL"), open.subOrders.single().orderActions)
        // o-9001 is not seeded by this test, so it is an order the backend already holds as past.
        assertEquals(listOf("o-9001"), repository.history(isOpen = false).orders.map { it.orderId })

        assertTrue(repository.deleteOrder("o-1") is TransferResult.Success)
        // After the cancel, the open listing is empty, so o-1 no longer appears among the open
        // orders.
        assertEquals(emptyList<Any>(), repository.history(isOpen = true).orders)
    }

    @Test
    fun aPastOrderOrAnUnknownOneCannotBeCancelled() = runBlocking {
        val repository = repository()
        // Both a past order and an id the backend does not know give a Failure. The past order
        // still carries its REORDER action afterwards.
        assertTrue(repository.deleteOrder("o-9001") is TransferResult.Failure)
        assertTrue(repository.deleteOrder("o-404") is TransferResult.Failure)
        assertEquals(listOf("REORDER"), repository.history(isOpen = false).orders.single().subOrders.single().orderActions)
    }

    @Test
    fun pagesFollowThePagingTheRequestAsksFor() = runBlocking {
        (1..3).forEach { placeOrder("o-$it") }
        // Three open orders at two per page: page 2 holds only the third, pageCount is 2 (3 / 2
        // rounded up), and objectCount is the full 3.
        val page2 = repository().history(isOpen = true, page = 2, perPage = 2)
        assertEquals(1, page2.orders.size)
        assertEquals(2, page2.paging.pageCount)
        assertEquals(3, page2.paging.objectCount)
    }

    @Test
    fun anOrdersInvoiceDocumentIsServedAndAnUnknownOneIsNotFound() = runBlocking {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // The same converter setup as repository(), but the factory creates DocumentApi instead.
        val retrofit = Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(DocumentApi::class.java)
        val documents = DocumentRepository(api, get(BonusViewModel::class.java), get(ConnectivityProvider::class.java))
        // fetch expects a Success in both cases and casts the data to a nullable ResponseBody.
        // ResponseBody.string() reads and consumes the body, so each body is read once.
        @Suppress("UNCHECKED_CAST")
        suspend fun fetch(number: String) = (documents.fetchInvoiceDocument(number) as TransferResult.Success).data as ResponseBody?
        assertTrue(fetch("inv-9001")!!.string().contains("o-9001"))
        // An unknown document answers 404, which has no document: the invoice's handler reports it as not loaded.
        assertEquals(null, fetch("inv-404"))
    }
}
