/*
 * Runs the core2 cart-to-payment flow against a backend started per test, steering the cash
 * register through backend.mscoCashRegister and reading the Compose screens through their
 * semantics. checkIn selects the market and empties the cart. payTheCart adds one product, clicks
 * the cart's pay button and builds the payment activity from the intent the cart started, since
 * Robolectric only records that intent. The tests then wait for the texts each register action
 * brings: success empties the cart, a spot check replaces the code, an error ends in a cancel. The
 * last test recreates a host activity holding the view-based spot-check fragment.
 */
package msco

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import backend.ShopBackend
import backend.mscoCashRegister
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.payment.forced_verification.DefaultWaitForForcedVerificationFragment
import com.mineto.digital.msco.core.payment.forced_verification.DefaultWaitForForcedVerificationFragmentFactory
import com.mineto.digital.msco.core.payment.forced_verification.WaitForForcedVerificationParams
import com.mineto.digital.msco.core2.cart.CartActivity
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.payment.PaymentActivity
import com.mineto.digital.msco.core2.valnotra.MarketRepository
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Paying the scan-and-go cart (core2) at the store's cash register: the code, the register's answers, the error screen. */
@RunWith(RobolectricTestRunner::class)
class MscoPaymentTest {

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
        // The market lookup is a suspend call on Dispatchers.Main, which runs on the main looper;
        // that looper only advances inside idleUntil, so the flag is polled there.
        var checkedIn = false
        CoroutineScope(Dispatchers.Main).launch {
            MarketRepository.instance.getMarketByWwIdent("m-1001")
            checkedIn = true
        }
        idleUntil { checkedIn }
        // Emptied after check-in, so each test starts from an empty cart.
        CartRepository.instance.clearCart()
        // The code screen's hint with the reminder to scan the products at the register (the plain
        // hint's looping Lottie animation keeps Robolectric's main looper busy for good).
        CartRepository.instance.showReminderToScanProductsAtCashRegister = true
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /**
     * Gives up after 20 s of wall-clock time; each round advances the looper's clock by 500 ms.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
    }

    private fun texts(activity: Activity) = LaunchApp.composeTexts(activity.window.decorView)

    private fun texts(dialog: Dialog) = LaunchApp.composeTexts(dialog.window!!.decorView)

    private fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

    private fun clickText(dialog: Dialog, text: String) = clickText(dialog.window!!.decorView, text)

    /**
     * The first matching node in pre-order is taken, so an outer clickable node holding the text
     * wins over clickable nodes inside it. In the unmerged tree a text can sit in a child of the
     * clickable node, which is why hasText looks through descendants.
     */
    private fun clickText(view: View, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            fun hasText(n: SemanticsNode): Boolean =
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it) }
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node)) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        // Every Compose root under the view, the view itself first, in depth-first order.
        fun roots(v: View): List<ViewRootForTest> =
            (if (v is ViewRootForTest) listOf(v) else emptyList()) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // firstNotNullOf throws when no root holds a matching node; the OnClick action is invoked
        // directly instead of by touch, and the looper then runs what the click posted.
        val node = roots(view).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The latest payment the backend recorded; last() throws while the table is empty, so the
     * tests read it only once the payment screen shows the code.
     */
    private fun transactionId() = backend.state.table("mscoPayments").last()["transactionId"] as String

    /** The cart's pay button opens the payment, which shows the code to hand to the cash register. */
    private fun payTheCart(productId: String = "p-1"): PaymentActivity {
        CartRepository.instance.addNewProductToCart(
            ScannedProduct(productId = productId, productName = "Bananen 1kg", unityDescription = "1 kg", mainImage = null,
                ageRestricted = false, price = 1.99, isDeletable = true),
            "4000000000017",
        )
        val cart = Robolectric.buildActivity(CartActivity::class.java).also { screens += it }.setup().get()
        val pay = cart.getString(R.string.sc_cart_pay)
        idleUntil { pay in texts(cart) }
        clickText(cart, pay)
        // The cart starts the payment for a result; the shadow records that intent, and the
        // payment is built from the same intent so it gets what the cart put in it.
        val started = shadowOf(cart).nextStartedActivityForResult
        assertEquals(PaymentActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(PaymentActivity::class.java, started.intent).also { screens += it }.setup().get()
    }

    @Test
    fun theCodeIsShownAndOncePaidAtTheRegisterTheCartIsEmptied() {
        val payment = payTheCart()
        val atTheRegister = payment.getString(R.string.sc_payment_type_pay_at_cash_register)
        idleUntil { atTheRegister in texts(payment) }
        // Unpaid, the code stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(atTheRegister in texts(payment))

        // Each action is set for the latest transaction, then the screen is awaited for the text
        // that action brings.
        backend.mscoCashRegister(transactionId(), "WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION")
        val paying = payment.getString(R.string.sc_payment_pay_at_cash_register_description)
        idleUntil { paying in texts(payment) }

        backend.mscoCashRegister(transactionId(), "SHOW_SUCCESS")
        idleUntil { payment.getString(R.string.sc_payment_success_title) in texts(payment) }
        // The success screen shows the last six characters of the transaction id; the shown texts
        // are the failure message.
        assertTrue(texts(payment).toString(), transactionId().takeLast(6) in texts(payment))
        assertTrue(CartRepository.instance.cart.value.products.isEmpty())

        // Done must close the payment with RESULT_OK for the cart that started it.
        clickText(payment, payment.getString(R.string.sc_done))
        assertTrue(payment.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
    }

    @Test
    fun aSpotCheckShowsTheCodeToWaitWithAndAFailedOneEndsThePayment() {
        val payment = payTheCart()
        idleUntil { payment.getString(R.string.sc_payment_type_pay_at_cash_register) in texts(payment) }
        backend.mscoCashRegister(transactionId(), "SPOT_CHECK")
        // The code text must first disappear; only then is the forced verification title checked.
        idleUntil { payment.getString(R.string.sc_payment_type_pay_at_cash_register) !in texts(payment) }
        assertTrue(texts(payment).toString(), payment.getString(R.string.sc_payment_checkout_forced_verification_title) in texts(payment))

        backend.mscoCashRegister(transactionId(), "SPOT_CHECK_FAILED")
        idleUntil { payment.isFinishing }
        // A failed spot check ends the payment but keeps the cart: the one product added is still
        // in it.
        assertEquals(1, CartRepository.instance.cart.value.products.size)
    }

    /** The register's error: the payment's error screen; confirmed, the payment is cancelled and closed. */
    @Test
    fun anErrorAtTheRegisterShowsThePaymentErrorScreen() {
        val payment = payTheCart()
        idleUntil { payment.getString(R.string.sc_payment_type_pay_at_cash_register) in texts(payment) }
        backend.mscoCashRegister(transactionId(), "SHOW_ERROR")
        val error = payment.getString(R.string.sc_error_unknown_message)
        // A lambda, so each poll reads the newest dialog again; null while it is not showing.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        idleUntil { dialog()?.let { error in texts(it) } == true }

        clickText(dialog()!!, payment.getString(android.R.string.ok))
        idleUntil { payment.isFinishing }
        // Confirming the error leaves SHOW_CANCELLED as the last action the backend recorded for
        // the payment.
        assertEquals("SHOW_CANCELLED", backend.state.table("mscoPayments").last()["currentAction"])
    }

    /** The spot-check code screen of the view-based payment, recreated by the system, keeps its code. */
    @Test
    fun aRecreatedSpotCheckCodeScreenKeepsItsCode() {
        val params = WaitForForcedVerificationParams("4000000000017", selectedForSpotCheckAtExitGate = false)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { screens += it }.setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DefaultWaitForForcedVerificationFragmentFactory().createFragment(params), "code").commitNow()
        // recreate destroys the activity and builds a new one from its saved state, so get()
        // afterwards returns the new host, whose fragment manager restores the fragment under its
        // tag.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val code = host.get().supportFragmentManager.findFragmentByTag("code") as DefaultWaitForForcedVerificationFragment
        // The cast fails if any other fragment holds the tag; equal params show they came back
        // through the saved state.
        assertEquals(params, code.waitForForcedVerificationParams)
    }
}
