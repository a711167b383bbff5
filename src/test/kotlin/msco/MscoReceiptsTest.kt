/*
 * Pays a core2 cart at the register of a backend started per test, then reads the SDK's view-based
 * receipts screens. payAtTheRegister runs the whole payment: the product goes into the cart, pay
 * is clicked, the payment is built from the cart's recorded intent and the register is set to
 * success for the latest transaction. Receipts are checked through the list, its row and the
 * details with the invoice button, and through the local database: an order stored twice, and a
 * details screen paused and resumed while loading. The last test stops the backend before the list
 * opens and expects the connection error toast.
 */
package msco

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import backend.ShopBackend
import backend.mscoCashRegister
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.db.DBManagerProvider
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import com.mineto.digital.msco.core.receipts.ReceiptListActivity
import com.mineto.digital.msco.core.receipts.details.ReceiptDetailsActivity
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.cart.CartActivity
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.payment.PaymentActivity
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.util.ContextProvider
import de.mineto.app.LaunchApp
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/**
 * The scan-and-go SDK's receipts: a cart paid at the store's cash register (core2 cart and payment)
 * is listed among the receipts and opens with its positions and its invoice. Nothing in the app
 * opens the receipt list, so it is started as the SDK's own screens are (an explicit intent); the
 * details are opened from the list through the SDK's IntentProvider.
 */
@RunWith(RobolectricTestRunner::class)
class MscoReceiptsTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend
    private val screens = mutableListOf<ActivityController<*>>()

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun checkIn() {
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        var checkedIn = false
        // The market lookup runs on the main dispatcher and finishes only while idleUntil advances
        // the looper.
        CoroutineScope(Dispatchers.Main).launch {
            MarketRepository.instance.getMarketByWwIdent("m-1001")
            checkedIn = true
        }
        idleUntil { checkedIn }
        CartRepository.instance.clearCart()
        // Set before any cart opens, as the payment screens here need it.
        CartRepository.instance.showReminderToScanProductsAtCashRegister = true
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * At most 20 s of wall-clock time, in rounds of 500 ms of looper time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
    }

    private fun composeTexts(activity: Activity) = LaunchApp.composeTexts(activity.window.decorView)

    /**
     * Clicks the first clickable semantics node in pre-order whose own or child texts hold the
     * exact text, searched in every Compose root under the decor view.
     */
    private fun clickComposeText(activity: Activity, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            fun hasText(n: SemanticsNode): Boolean =
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it) }
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node)) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        fun roots(v: View): List<ViewRootForTest> =
            (if (v is ViewRootForTest) listOf(v) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // Throws when no root has a match; the OnClick action is called directly, then the looper
        // runs what it posted.
        val node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The view texts shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Every view text under [view], shown or not. */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A cart with the product, paid at the store's cash register (the register stand-in takes it). */
    private fun payAtTheRegister(productId: String, productName: String) {
        CartRepository.instance.addNewProductToCart(
            ScannedProduct(productId = productId, productName = productName, unityDescription = "1 kg", mainImage = null,
                ageRestricted = false, price = 1.99, isDeletable = true),
            "4000000000017",
        )
        val cart = Robolectric.buildActivity(CartActivity::class.java).also { screens += it }.setup().get()
        val pay = cart.getString(R.string.sc_cart_pay)
        idleUntil { pay in composeTexts(cart) }
        clickComposeText(cart, pay)
        // The payment started for a result is only recorded, so it is built from that intent.
        val started = shadowOf(cart).nextStartedActivityForResult
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started.intent).also { screens += it }.setup().get()
        idleUntil { payment.getString(R.string.sc_payment_type_pay_at_cash_register) in composeTexts(payment) }
        // The latest payment row names the transaction the register is told to complete.
        val transactionId = backend.state.table("mscoPayments").last()["transactionId"] as String
        backend.mscoCashRegister(transactionId, "SHOW_SUCCESS")
        // Returns only once the success title shows, so the tests read receipts after a succeeded
        // payment.
        idleUntil { payment.getString(R.string.sc_payment_success_title) in composeTexts(payment) }
    }

    @Test
    fun aPaidCartIsAReceiptThatOpensWithItsPositionsAndInvoice() {
        payAtTheRegister("p-1", "Bananen 1kg")
        val product = backend.state.product("p-1")!!
        // One piece at what it costs now (the seed's price in cents).
        val total = PriceFormatter.format((product["price"] as Double) / 100)

        val list = Robolectric.buildActivity(ReceiptListActivity::class.java, Intent(app, ReceiptListActivity::class.java))
            .also { screens += it }.setup().get()
        val today = list.getString(R.string.sc_receipts_header_today)
        // The list counts as loaded once today's header shows.
        idleUntil { today in texts(list) }
        val receipts = list.findViewById<RecyclerView>(R.id.arReceiptRv)!!
        // The latest purchase's slip, then today's section with the receipt's row.
        val row = (0 until receipts.childCount).map { receipts.getChildAt(it) }
            .first { receipts.getChildViewHolder(it).itemViewType == 1 }
        // The row's texts serve as the failure message.
        assertTrue(texts(row).toString(), total in texts(row))

        row.performClick()
        // The click is recorded, not followed, so the details are built from that intent.
        val started = shadowOf(list).nextStartedActivity
        assertEquals(ReceiptDetailsActivity::class.java.name, started.component!!.className)
        val details = Robolectric.buildActivity(ReceiptDetailsActivity::class.java, started).also { screens += it }.setup().get()
        // Loaded once the name held in the backend's state for the product shows.
        idleUntil { product["name"] in texts(details) }
        // The invoice is ready to open once the backend has it: the button's title tells so (the
        // button brings its title back by alpha alone after loading, so it is read whatever its
        // visibility).
        val invoiceButton = details.findViewById<View>(R.id.ardReceiptBtn)!!
        idleUntil { details.getString(R.string.sc_receipts_details_pdf) in allTexts(invoiceButton) }
    }

    /** Left for a moment while its invoice loads, the receipt still gets its invoice. */
    @Test
    fun theInvoiceStillLoadsWhenTheReceiptIsLeftForAMoment() {
        payAtTheRegister("p-1", "Bananen 1kg")
        val transactionId = backend.state.table("mscoPayments").last()["transactionId"] as String
        // The order is stored locally under the paid transaction's id with hasInvoice true, so the
        // details screen finds it without the list.
        DBManagerProvider.instance.storeOrders(listOf(OrderResponse(orderPositions = emptyList(),
            orderTotal = 1.99, orderNr = "1", paymentType = "PAY_AT_CASH_REGISTER", orderDate = Date(),
            transactionId = transactionId, street = "Hauptstr. 1", hasInvoice = true)))
        // The lifecycle is driven step by step instead of by setup(), so a pause and resume come
        // right after the first resume while the invoice may still be loading.
        val details = Robolectric.buildActivity(ReceiptDetailsActivity::class.java, ReceiptDetailsActivity.createIntent(app, transactionId, transactionId))
            .also { screens += it }.create().start().resume().pause().resume().get()
        idleUntil { details.getString(R.string.sc_receipts_details_pdf) in allTexts(details.findViewById(R.id.ardReceiptBtn)!!) }
    }

    @Test
    fun aReceiptStoredAgainKeepsEachPromotionOnce() {
        // Exists only in the local database; the backend knows no such transaction.
        val order = OrderResponse(orderPositions = emptyList(), promotions = listOf(PromotionResponse("1 € Rabatt auf Obst", 1.0)),
            orderTotal = 0.99, orderNr = "1", paymentType = "PAY_AT_CASH_REGISTER", orderDate = Date(),
            transactionId = "t-promo", street = "Hauptstr. 1", hasInvoice = false)
        // Each refresh of the receipt list stores the orders again.
        DBManagerProvider.instance.storeOrders(listOf(order))
        DBManagerProvider.instance.storeOrders(listOf(order))
        // Two stores must leave one description; a repeated promotion would make this a
        // two-element list.
        assertEquals(listOf("1 € Rabatt auf Obst"), DBManagerProvider.instance.getOrder("t-promo").orderPromotions.map { it.description })
    }

    @Test
    fun withoutAConnectionTheReceiptListSaysSo() {
        // Stopped before the list opens, so its first load finds no server.
        backend.stop()
        Robolectric.buildActivity(ReceiptListActivity::class.java, Intent(app, ReceiptListActivity::class.java))
            .also { screens += it }.setup()
        // Waits for any toast, then compares its text with the connection error's message.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(ResourceError.getError(ResourceError.Type.CONNECTION).getMessage(), ShadowToast.getTextOfLatestToast())
    }
}
