package app.orders2

import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import backend.ShopBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import endpoints.EndpointConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The orders overview's data: the open and the past orders from the backend, and cancelling an open one. */
@RunWith(RobolectricTestRunner::class)
class OrderRemoteSourceTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun remote(): OrderRemoteSource {
        val retrofit = Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        return EnvironmentServiceFactory(retrofit, EndpointConfig()).create(OrderRemoteSource::class.java)
    }

    /** An order as the checkout places it. */
    private fun placeOrder(id: String) {
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to id, "orderDate" to "2026-12-17T08:00:00Z", "serviceType" to "PICKUP", "marketId" to "m-1002",
            "status" to "OPEN", "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
        )
    }

    private suspend fun OrderRemoteSource.ids(isOpen: Boolean) =
        getOrderHistory(countPerPage = 10, page = 1, isOpen = isOpen).body()!!.data!!.orderHistory!!.orders.map { it.orderId }

    @Test
    fun openAndPastOrdersAreListedAndAnOpenOneCanBeCancelled() = runBlocking {
        placeOrder("o-1")
        val remote = remote()
        assertEquals(listOf("o-1"), remote.ids(isOpen = true))
        assertEquals(listOf("o-9001"), remote.ids(isOpen = false))
        val open = remote.getOrderHistory(10, 1, true).body()!!.data!!.orderHistory!!.orders.single()
        assertEquals(747, open.orderValue)
        assertEquals(listOf("MODIFY", "CANCEL"), open.subOrders.single().orderActions)

        assertEquals(200, remote.deleteOrder("o-1").code())
        assertEquals(emptyList<String>(), remote.ids(isOpen = true))
    }

    @Test
    fun aPastOrderCannotBeCancelledAndAnUnknownOneIsNotFound() = runBlocking {
        val remote = remote()
        assertEquals(409, remote.deleteOrder("o-9001").code())
        assertEquals(404, remote.deleteOrder("o-404").code())
        assertEquals(listOf("o-9001"), remote.ids(isOpen = false))
    }

    @Test
    fun pagesFollowThePagingTheRequestAsksFor() = runBlocking {
        (1..3).forEach { placeOrder("o-$it") }
        val page2 = remote().getOrderHistory(countPerPage = 2, page = 2, isOpen = true).body()!!.data!!.orderHistory!!
        assertEquals(1, page2.orders.size)
        assertEquals(2, page2.paging.pageCount)
        assertEquals(3, page2.paging.objectCount)
        assertNull(page2.orders.single().optionalFees)
    }
}
