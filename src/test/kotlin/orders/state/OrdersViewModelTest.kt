/*
 * Checks OrdersViewModel, resolved from the app component as the purchases screen asks for it
 * after a login launch event, against a backend that each test instance starts. The paged flows
 * are read by feeding them into an AsyncPagingDataDiffer on unconfined dispatchers and polling
 * until items appear. The screen state is read by polling uiState while the main looper runs
 * queued work.
 */
package orders.state

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.login2.AuthState
import app.res.KatanaApplication
import backend.ShopBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.Order
import model.OrderStatus
import orderlist.OrderListItem
import orderlist.SectionHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.YearMonth

/** The orders overview's view model, as the purchases screen resolves it from the app's graph. */
@RunWith(RobolectricTestRunner::class)
class OrdersViewModelTest {
    /**
     * A new backend for each test instance, stopped after every test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * The login event goes first. The view model is then looked up as a ViewModel under
     * QualifierFactory's name for OrdersViewModel, not by its own class.
     */
    private fun viewModel(): OrdersViewModel {
        val component = KatanaApplication.component()
        ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value.let { (it as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO) }
        return ComponentContext.resolve(
            component.context(),
            Key.of(ViewModel::class.java, QualifierFactory.create(OrdersViewModel::class.java, null), null, null),
            false,
            null
        ).value as OrdersViewModel
    }

    /** The items a list shows once its first page has loaded. */
    private fun <T : Any> shown(pages: Flow<PagingData<T>>): List<T> = runBlocking {
        // Items compare by equality alone and the update callback ignores every change, since only
        // the final snapshot is read.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
                override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            mainDispatcher = Dispatchers.Unconfined,
            workerDispatcher = Dispatchers.Unconfined,
        )
        // collectLatest drops a submission still in progress when a newer PagingData arrives, so
        // the differ follows the latest one.
        val collecting = launch(Dispatchers.Unconfined) { pages.collectLatest { differ.submitData(it) } }
        val until = System.currentTimeMillis() + 10_000
        // Blocks for up to 10 s until items arrive; if none do, an empty list comes back and the
        // caller's assertion fails on it.
        while (differ.itemCount == 0 && System.currentTimeMillis() < until) Thread.sleep(20)
        // Collection stops here, so no further pages load and only the first page's items are
        // returned.
        collecting.cancel()
        differ.snapshot().items
    }

    @Test
    fun theOverviewListsTheOpenOrderAndThePastOneUnderItsMonth() {
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to "o-1", "orderDate" to "2026-12-17T08:00:00Z", "serviceType" to "PICKUP", "marketId" to "m-1002",
            "status" to "open", "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
        )
        val viewModel = viewModel()

        // Only the row placed above is expected among open orders; the seed's order belongs to the
        // closed list.
        assertEquals(listOf("o-1"), shown(viewModel.openOrders).map(Order::id))

        val past = shown(viewModel.closedOrders)
        // Closed orders start with a month header followed by the order it groups, which is why
        // the order is read at index 1.
        assertEquals(OrderListItem.ClosedOrderHeaderItem(SectionHeader.Month(YearMonth.of(2026, 11))), past.first())
        val order = (past[1] as OrderListItem.ClosedOrderItem).order
        assertEquals("o-9001", order.id)
        assertEquals(OrderStatus.HandoverStatus.Delivered, order.status)
    }

    @Test
    fun loadingTheScreensDataEndsInItsContent() {
        val viewModel = viewModel()
        viewModel.loadData()
        val until = System.currentTimeMillis() + 10_000
        // Waits up to 10 s while the state is still Loading, running the main looper's queued work
        // each round; whatever state ends the wait must be Success.
        while (viewModel.uiState.value == OrdersState.Loading && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(viewModel.uiState.value is OrdersState.Success)
    }
}
