package msco

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.ShopBackend
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.overlay.OverlayLayout
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.voucher.VoucherActivity
import com.mineto.digital.msco.core.voucher.VoucherRepositoryProvider
import com.mineto.digital.msco.core.voucher.details.VoucherDetailsActivity
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherSource
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.Success
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
 * The scan-and-go SDK's vouchers screen and a voucher's details. Nothing in the app opens the
 * vouchers screen (the core2 cart has a voucher list of its own), so it is started with the intent
 * that the SDK's IntentProvider holds for it; a voucher's details open from its row through the
 * IntentProvider. The camera is not there, so the voucher's code is added as the voucher scanner
 * adds a scanned one.
 */
@RunWith(RobolectricTestRunner::class)
class MscoVouchersTest {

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
    fun setUp() {
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        VoucherRepositoryProvider.repository.clearVouchers()
        IntentProvider.initializeDefaults(app)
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The innermost clickable view showing [text]. */
    private fun clickableWith(view: View, text: String): View? {
        val inner = (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickableWith(g.getChildAt(it), text) } }
        return inner ?: view.takeIf { it.isClickable && it.isShown && text in texts(it) }
    }

    /** Adds the voucher of a scanned [code] as the voucher scanner does (its answer comes on the main thread). */
    private fun addScanned(code: String): Result<Voucher> {
        var added: Result<Voucher>? = null
        CoroutineScope(Dispatchers.Main).launch { added = VoucherRepositoryProvider.repository.addVoucher(code) }
        idleUntil { added != null }
        return added!!
    }

    @Test
    fun aScannedVoucherIsListedAndOpensWithItsDetails() {
        val added = addScanned("2900000000024")
        assertTrue(added.toString(), added is Success)

        val vouchers = Robolectric.buildActivity(VoucherActivity::class.java, IntentProvider.getIntent(IntentProvider.Type.VOUCHER))
            .also { screens += it }.setup().get()
        idleUntil { "1 € Rabatt auf Obst" in texts(vouchers) }

        clickableWith(vouchers.window.decorView, "1 € Rabatt auf Obst")!!.performClick()
        val started = shadowOf(vouchers).nextStartedActivity
        assertEquals(VoucherDetailsActivity::class.java.name, started.component!!.className)
        val details = Robolectric.buildActivity(VoucherDetailsActivity::class.java, started).also { screens += it }.setup().get()
        idleUntil { "Gutschein scannen, an der Kasse wird er abgezogen." in texts(details) }
    }

    /** A code that is no voucher is refused, and the list stays empty. */
    @Test
    fun anUnknownCodeIsNoVoucher() {
        val added = addScanned("2900000000999")
        assertTrue(added.toString(), added !is Success)

        val vouchers = Robolectric.buildActivity(VoucherActivity::class.java, IntentProvider.getIntent(IntentProvider.Type.VOUCHER))
            .also { screens += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(VoucherRepositoryProvider.repository.getPromotions().isEmpty())
        assertTrue(vouchers.findViewById<View>(com.mineto.digital.msco.core.R.id.avEmptyLyt)!!.isShown)
    }

    /** The older callback load of a code the backend does not know answers that the voucher was not found. */
    @Test
    fun theCallbackLoadOfAnUnknownCodeAnswersVoucherNotFound() {
        var loaded: Resource<Voucher>? = null
        @Suppress("DEPRECATION")
        VoucherRepositoryProvider.repository.loadVoucher("2900000000999", "", VoucherSource.MANUAL_ENTRY) { loaded = it }
        idleUntil { loaded != null }
        assertEquals(ResourceError.Type.VOUCHER_NOT_FOUND, loaded!!.error?.type)
    }

    /** The scan overlay keeps showing a scanned voucher when the cart becomes available. */
    @Test
    fun aScannedVoucherStaysInTheOverlayWhenTheCartBecomesAvailable() {
        val voucher = (addScanned("2900000000024") as Success).value
        val activity = Robolectric.buildActivity(Activity::class.java).also { screens += it }.setup().get()
        val overlay = OverlayLayout(activity, object : OverlayLayout.OverlayLayoutCallback {
            override fun onProductViewClick(productDetail: ProductDetail) {}
            override fun onDecreaseClick(productImageView: ImageView?, productDetail: ProductDetail) {}
            override fun onIncreaseClick(productImageView: ImageView?, ageVerificationBadgeView: View?, quantityView: View?, productDetail: ProductDetail) {}
            override fun onRemoveClick(productDetail: ProductDetail) {}
            override fun onVoucherToggle() {}
            override fun onVoucherDetails(voucher: Voucher) {}
            override fun onDismissed() {}
        })
        activity.setContentView(overlay)
        overlay.updateVoucherView(voucher)
        val voucherView = overlay.getChildAt(2)

        overlay.updateCartAvailable(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(voucherView, overlay.getChildAt(2))
    }
}
