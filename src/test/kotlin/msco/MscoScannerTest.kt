package msco

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.scanning.ProductChooserView
import com.mineto.digital.msco.core.scanning.ProductChooserViewListener
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.scanner.ProductResolverViewModel
import com.mineto.digital.msco.core2.scanner.ScannerActivity
import com.mineto.digital.msco.core2.scanner.ui.CameraStandIn
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerDialogState
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.scanner.BarcodeFinderView
import com.mineto.digital.msco.util.scanner.ScannedCodeCorners
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The scan-and-go scanner (core2 ScannerActivity, the camera a stand-in): a scanned product code goes into the cart.
 * The older scanner view outlines a scanned code (BarcodeFinderView).
 */
@RunWith(RobolectricTestRunner::class)
class MscoScannerTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var checkedIn = false
        CoroutineScope(Dispatchers.Main).launch {
            MarketRepository.instance.getMarketByWwIdent("m-1001")
            checkedIn = true
        }
        idleUntil { checkedIn }
        CartRepository.instance.clearCart()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun idleUntil(state: () -> Any? = { null }, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out: ${state()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aScannedProductCodeIsInTheCart() {
        // Opened as the start screen's self-checkout tile opens it.
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, Intent(app, ScannerActivity::class.java))
            .setup().get()
        val resolver = ViewModelProvider(scanner)[ProductResolverViewModel::class.java]
        // The scaffold composes the camera view in its first layout pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The camera sees the code in two frames in a row (a single sighting counts as a misread).
        CameraStandIn.scan("4000000000017")
        CameraStandIn.scan("4000000000017")
        idleUntil({ "${resolver.uiState.value} ${MarketRepository.instance.market.value}" }) {
            CartRepository.instance.getQuantityOfProductById("p-1") == 1
        }
        // After the scan pause the product shows as its cart line, with its quantity to change.
        idleUntil { resolver.uiState.value.dialogState is ScannerDialogState.SingleProductAddQuantity }
        val added = resolver.uiState.value.dialogState as ScannerDialogState.SingleProductAddQuantity
        assertEquals("Bananen 1kg", added.item.name)
    }

    @Test
    fun theOutlineOfAScannedCodeMovesFromItsCornersToTheNewOnes() {
        val outline = BarcodeFinderView(app)
        fun drawnLeft(): Float {
            val bounds = RectF()
            outline.draw(object : Canvas() {
                override fun drawPath(path: Path, paint: Paint) = path.computeBounds(bounds, true)
            })
            return bounds.left
        }
        outline.setCorners(ScannedCodeCorners(0f, 0f, 100f, 0f, 100f, 50f, 0f, 50f), false)
        outline.setCorners(ScannedCodeCorners(200f, 0f, 300f, 0f, 300f, 50f, 200f, 50f), true)

        // The animation starts where the outline is and ends at the new corners.
        assertEquals(0f, drawnLeft(), 0.01f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(200f, drawnLeft(), 0.01f)
    }

    @Test
    fun theChosenProductIsAddedAfterItsRowWasScrolledAway() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chooser = ProductChooserView(activity)
        activity.setContentView(chooser, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        chooser.products = (1..40).map {
            ProductDetail("p-$it", "$it", "Product $it", null, 1.99, null, null, null, null, false, false, true, null, 10, true,
                ResolutionState.RESOLVED, null)
        }
        var chosen: ProductDetail? = null
        chooser.listener = object : ProductChooserViewListener {
            override fun onProductSelected(product: ProductDetail, source: ProductChooserView, imageView: ImageView) { chosen = product }
            override fun onCancelSelectingProduct(source: ProductChooserView) {}
        }
        // The first row is selected; the list is scrolled to its end, so that row is off screen.
        val list = chooser.findViewById<RecyclerView>(R.id.productsRecyclerView)!!
        shadowOf(Looper.getMainLooper()).idle()
        list.scrollToPosition(39)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(list.findViewHolderForAdapterPosition(0))

        chooser.findViewById<View>(R.id.addToCartButton)!!.performClick()
        assertEquals("p-1", chosen?.productId)
    }
}
