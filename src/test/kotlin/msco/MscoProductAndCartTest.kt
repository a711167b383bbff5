/*
 * Checks the SDK's product view, the old cart with vouchers and its promotions against a backend
 * started per test. setUp places the device in the market first: permissions granted, Bluetooth
 * and GPS on, the site detected by its id, vouchers and cart emptied. Scans go straight through
 * the cart repository with the bananas code, each awaited until the quantity it should reach.
 * Screens are then opened from the SDK's own intents and read as one joined text. Two tests need
 * no product screen: one checks that a destroyed cart screen ignores later cart changes, the other
 * drives QuantityQuickCountView by raw touch events.
 */
package msco

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ShopBackend
import com.google.gson.Gson
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.core.cart.CartRepositoryProvider
import com.mineto.digital.msco.core.cart.CartWithVouchersActivity
import com.mineto.digital.msco.core.cart.promotions.CartPromotionsActivity
import com.mineto.digital.msco.core.ingredients.IngredientsActivity
import com.mineto.digital.msco.core.networking.cart.Ingredient
import com.mineto.digital.msco.core.product.ProductActivity
import com.mineto.digital.msco.core.product.ProductDetailsPresentationContext
import com.mineto.digital.msco.core.site.SiteRepositoryProvider
import com.mineto.digital.msco.core.views.quantity.QuantityQuickCountView
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.util.ContextProvider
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
import java.time.Duration

/**
 * The scan-and-go SDK's product view and its cart with vouchers (the old cart). Nothing in the app
 * opens them (its scan-and-go runs on core2), so they are started as the SDK starts them: the
 * product view through IntentProvider's product factory (as the scan overlay does after a scan),
 * the cart through IntentProvider's CART intent, its promotions from the footer's savings.
 */
@RunWith(RobolectricTestRunner::class)
class MscoProductAndCartTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend
    private val screens = mutableListOf<ActivityController<*>>()
    private val bananas = ScannedCode("4000000000017", ScannedCodeType.EAN_13)
    /**
     * A getter, so each use reads the provider again rather than a repository kept from
     * construction.
     */
    private val cart get() = CartRepositoryProvider.repository

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        // Sets up the product and ingredients factories and the CART intent the tests open screens
        // with.
        IntentProvider.initializeDefaults(app)
        // Cleared so a voucher from one test does not carry into the next cart.
        VoucherRepositoryProvider.repository.clearVouchers()
        // In the market: location and Bluetooth on, the site found by the market's id.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        SiteRepositoryProvider.repository.doSiteDetectionByExternalId("m-1001")
        // Detection finishes asynchronously; the wait ends once a site id is set and fails after
        // 20 s.
        idleUntil { SiteRepositoryProvider.repository.detectedSiteId != null }
        // Emptied only after the site is known.
        cart.clearCart()
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            // Rounds of 300 ms of looper time here, under the same 20 s wall-clock limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown texts, prices with a plain space before the euro sign. */
    private fun texts(activity: Activity) = texts(activity.window.decorView).joinToString("|").replace('\u00A0', ' ')

    /**
     * The controller is recorded before setup() runs create, start and resume, so the teardown
     * reaches it.
     */
    private fun <A : Activity> open(type: Class<A>, intent: android.content.Intent): A =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    @Test
    fun theProductViewAfterAScanShowsItsPriceItsIngredientsAndAddsItToTheCart() {
        // A null intent fails the test at once through the !!.
        val intent = IntentProvider.productIntentFactory.createIntent(app, "p-1", CartItem.Source.SCAN,
            ProductDetailsPresentationContext.SCAN_OVERLAY, bananas)!!
        val product = open(ProductActivity::class.java, intent)
        idleUntil { "Bananen 1kg" in texts(product) }

        // Added to the cart from the view: the backend prices it, offer 1,59 € instead of 1,99 €.
        product.findViewById<View>(R.id.quantityAddButton)!!.performClick()
        idleUntil { "1,59 €" in texts(product) }
        assertEquals(1, cart.getQuantity("p-1"))
        // The regular price stays among the shown texts beside the offer.
        assertTrue("1,99 €" in texts(product))

        // Its ingredients, opened through the SDK's ingredients factory: each row with its unit and its price per unit.
        val ingredient = Gson().fromJson("""{"description":"Bananen","unityDescription":"Staude ca. 1 kg","pricePerUnit":"1 kg = 1,59 €",
            "value":1.99,"discountedValue":1.59}""", Ingredient::class.java)
        // The product screen is the context the ingredients intent is created from.
        val ingredients = open(IngredientsActivity::class.java, IntentProvider.ingredientsIntentFactory.createIntent(product, listOf(ingredient)))
        idleUntil { "Bananen" in texts(ingredients) && "1,59 €" in texts(ingredients) }
        assertTrue(texts(ingredients), "Staude ca. 1 kg" in texts(ingredients) && "1 kg = 1,59 €" in texts(ingredients))
    }

    @Test
    fun theCartShowsItsItemsAndVoucherAndOpensItsPromotions() {
        var added = false
        // Added on the main dispatcher, so the flag only flips while idleUntil runs the looper.
        CoroutineScope(Dispatchers.Main).launch { VoucherRepositoryProvider.repository.addVoucher("2900000000024"); added = true }
        idleUntil { added }
        // Four scans of the bananas: 6,36 €, over the voucher's minimum of 5 €.
        repeat(4) {
            // Each scan is awaited before the next, so the quantity goes 1, 2, 3, 4 as it counts 0
            // to 3.
            cart.addOrIncrementQuantity("p-1", CartItem.Source.SCAN, bananas, false)
            idleUntil { cart.getQuantity("p-1") == it + 1 }
        }

        val screen = open(CartWithVouchersActivity::class.java, IntentProvider.getIntent(IntentProvider.Type.CART))
        // 7,96 € regular, 1,60 € offer and 1,00 € voucher off: 5,36 € to pay.
        idleUntil { texts(screen).let { "Bananen 1kg" in it && "1 € Rabatt auf Obst" in it && "5,36 €" in it && "-2,60 €" in it } }

        screen.findViewById<View>(R.id.savingsLayout)!!.performClick()
        // The click is recorded by the shadow, and the promotions screen is built from that same
        // intent.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(CartPromotionsActivity::class.java.name, started.component!!.className)
        val promotions = open(CartPromotionsActivity::class.java, started)
        // The offer's 1,60 € and the voucher's text both have to show.
        idleUntil { texts(promotions).let { "Angebot" in it && "1 € Rabatt auf Obst" in it && "1,60 €" in it } }
    }

    @Test
    fun aClosedCartNoLongerShowsTheCartLimit() {
        // Never added to screens: it is destroyed at once, and the teardown would drive it through
        // pause, stop and destroy again.
        val closed = Robolectric.buildActivity(CartWithVouchersActivity::class.java, IntentProvider.getIntent(IntentProvider.Type.CART))
            .setup().also { it.pause().stop().destroy() }.get()
        // 36 scans of the market's limit of 50: the limit is almost reached.
        cart.addOrIncrementQuantity("p-1", CartItem.Source.SCAN, bananas, false)
        idleUntil { cart.getQuantity("p-1") == 1 }
        // The first scan is awaited alone, so the other 35 start from a cart that already holds
        // the item; 1 + 35 = 36.
        repeat(35) { cart.addOrIncrementQuantity("p-1", CartItem.Source.SCAN, bananas, false) }
        idleUntil { cart.getQuantity("p-1") == 36 }

        // The destroyed screen's subtitle row must stay gone however close the cart gets to the
        // limit.
        assertEquals(View.GONE, closed.findViewById<View>(R.id.ac_subtitle_lyt)!!.visibility)
    }

    @Test
    fun holdingPlusInAViewWithItsOwnThemeCountsQuicklyEachTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).also { screens += it }.setup().get()
        // A view with its own theme has a context that wraps the activity.
        val plus = View(ContextThemeWrapper(activity, activity.theme))
        // The wrapped view is the whole content, so the quick count view has to land among the
        // decor view's children to be found.
        activity.setContentView(plus)
        var quantity = 1
        // plus is passed for both of the first two views; the listener counts a local quantity
        // starting at 1 and always allows incrementing.
        QuantityQuickCountView.setup(plus, plus, View(activity), object : QuantityQuickCountView.UpdateListener {
            override fun onIncrementQuantity() = ++quantity
            override fun onDecrementQuantity() = --quantity
            override val isIncrementingQuantityAllowed = true
            override val currentQuantity get() = quantity
        })
        val decor = activity.window.decorView as ViewGroup
        // Two rounds, so the second press must bring the quick count view up again after the first
        // release.
        repeat(2) {
            // Pressed at (0, 0) with down and event time 0; 300 ms of looper time then pass while
            // it is held.
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is QuantityQuickCountView })
            plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
            // One second of looper time after the release before the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }
}
