package de.mineto.app.checkout

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.ApiClient2
import app.checkout.model.CheckoutData
import app.address.text.Price
import app.dispatchers.TransferResult
import app.mappers.PriceFormatter3
import app.loyalty.reorder.ReorderNavigator
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.style.view.button.SubtitleButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import app.login2.AuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import payment.PaymentMethod
import paymentservice.GwService
import profile.UserProfileStore
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * The checkout screen as the app opens it: the basket's checkout button (BasketOverviewFragment →
 * CheckoutNavigator.navigateToCheckout) for the signed-in customer who picks up basket-1 at m-1001,
 * over the backend's checkout; the order placed opens the order confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun <T> resolve(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return out
    }

    private fun MainActivity.texts(): List<String> =
        nodes(window.decorView).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun MainActivity.button(text: String): SemanticsNode? =
        nodes(window.decorView).firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }

    /** Scrolls the checkout's list item by item until [shown] holds (only the items on screen are composed). */
    private fun MainActivity.scrollUntil(shown: () -> Boolean) {
        idleUntil { nodes(window.decorView).any { it.config.getOrNull(SemanticsProperties.CollectionInfo) != null } }
        val list = nodes(window.decorView).first { it.config.getOrNull(SemanticsProperties.CollectionInfo) != null }
        for (index in 0 until list.config[SemanticsProperties.CollectionInfo].rowCount) {
            if (shown()) return
            list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun slot() = "m-1001_PICKUP_${LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1)}T10"

    /** The customer picks up at m-1001 and signs in; optionally the checkout already holds tomorrow's 10 o'clock slot and payment at the market. */
    private fun openCheckout(slotAndPaymentChosen: Boolean, voucher: String? = null): MainActivity {
        val shopState = resolve(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ReorderNavigator(activity.navController).navigateToReorder()
        idleUntil { activity.navController.currentDestination?.id == R.id.reorder }
        // The device's network comes up as the basket starts (the basket loads then).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val checkoutButton = { activity.findViewById<SubtitleButton>(R.id.checkoutButtonBottom)?.takeIf { it.isEnabled } }
        idleUntil { checkoutButton() != null }
        // Signed in once the basket shows (the start tab is no longer on screen).
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        shadowOf(Looper.getMainLooper()).idle()
        // The basket holds the voucher the customer redeemed before.
        if (voucher != null) backend.state.table("basketVouchers") += mutableMapOf<String, Any?>("basketId" to "basket-1", "code" to voucher)
        if (slotAndPaymentChosen) runBlocking {
            val checkout = resolve(ShopCustomerAddressService::class.java)
            val started = checkout.setDefaultAddress("basket-1").let { it as? TransferResult.Success ?: throw AssertionError("$it") }.data as CheckoutData
            assertTrue(resolve(ApiClient2::class.java).reserveTimeSlot(slot(), "m-1001") is TransferResult.Success)
            assertTrue(checkout.updateAddressName(started.checkoutId, slot()) is TransferResult.Success)
            assertTrue(resolve(GwService::class.java).checkout(started.checkoutId, PaymentMethod.MarketPayment()) is TransferResult.Success)
        }
        checkoutButton()!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, activity.navController.currentDestination?.id)
        return activity
    }

    @Test
    fun theCheckoutPlacesTheOrderAndShowsItsConfirmation() {
        val activity = openCheckout(slotAndPaymentChosen = true)
        idleUntil { "Markt Am Hafen" in activity.texts() }
        val shown = activity.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Checkout", "Your order", "Markt Am Hafen")))
        activity.scrollUntil { activity.button("Order now") != null }
        idleUntil { activity.button("Order now")?.config?.getOrNull(SemanticsProperties.Disabled) == null }

        activity.button("Order now")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.confirmation }
        assertEquals(R.id.confirmation, activity.navController.currentDestination?.id)

        // The backend placed the order from the basket (the basket emptied); the confirmation shows its number.
        val order = backend.state.table("orders").last()
        assertEquals("m-1001", order["marketId"])
        assertTrue((backend.state.table("baskets").single { it["id"] == "basket-1" }["items"] as List<*>).isEmpty())
        idleUntil { "Order number ${order["orderId"]}" in activity.texts() }
        assertTrue(activity.texts().toString(), "Order number ${order["orderId"]}" in activity.texts())
    }

    @Test
    fun withoutASlotTheOrderCannotBePlacedAndTheStepsLeftAreListed() {
        val activity = openCheckout(slotAndPaymentChosen = false)
        idleUntil { "Undefined pickup title" in activity.texts() }
        val shown = activity.texts()
        activity.scrollUntil { activity.button("Order now") != null }

        // The time slot is still open (its cell asks for one): the order button stays disabled, the vouchers and the
        // payment are listed as steps still to come.
        assertTrue(activity.button("Order now")!!.config.getOrNull(SemanticsProperties.Disabled) != null)
        assertTrue((shown + activity.texts()).toString(), (shown + activity.texts()).containsAll(listOf("Undefined pickup title", "Vouchers", "Payment")))
    }

    @Test
    fun aVoucherOfTheBasketShowsAtCheckoutAndChangesTheTotal() {
        // The basket's 4,37 € of articles and the pickup slot's 1,00 € fee, which the voucher waives.
        val activity = openCheckout(slotAndPaymentChosen = true, voucher = "LIEFERFREI")
        val total = PriceFormatter3.formatPrice(Price.fromCents(2 * 159 + 119))
        idleUntil { "Markt Am Hafen" in activity.texts() }
        val seen = mutableSetOf<String>()
        // Every item of the list once, the price summary last.
        activity.scrollUntil { seen += activity.texts(); false }
        seen += activity.texts()
        assertTrue(seen.toString(), seen.containsAll(listOf("Voucher title", "Voucher subtitle", total)))
        assertTrue(seen.toString(), PriceFormatter3.formatPrice(Price.fromCents(2 * 159 + 119 + 100)) !in seen)
    }
}
