package de.mineto.app.vouchers

import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import app.voucher.scanner.VoucherScannerViewModel
import app.vouchers.VouchersSharedViewModel
import backend.ShopBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import de.mineto.app.app.view.MainActivity
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.settleMainLooper
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import de.mineto.app.vouchers.bottomsheet.view.view.VouchersBottomSheetFragment
import de.mineto.app.vouchers.scanner.view.VouchersScannerFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * The voucher sheet's scanner (AppNavigator's billingPage, the sheet's "Scan voucher"): the camera is
 * Robolectric's (a back camera, its permission granted), whose preview frames show the code as a QR code;
 * ZXing's BarcodeView decodes them and the code goes through the voucher check as the code dialog's does.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersScannerFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @Before
    fun camera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The scanner's animations run for ever: frames come one vsync apart, so idling ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun fragments(activity: MainActivity): List<Fragment> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments

    private fun rootIn(view: View): SemanticsNode? = (view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootIn(group.getChildAt(it)) } }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Idles the main looper until [done], at most a minute; [each] runs before every check. The scanner's
     * view model times its scan gate (RateGate) and the result's least loading time by the wall clock, which
     * Robolectric leaves running, but waits by the looper's clock: each step lets as much wall time pass as it
     * idles, so the wall clock never falls behind (else a warm JVM shows the result before the gate reopens and
     * the card's closeScanner is refused).
     */
    private fun idleUntil(each: () -> Unit = {}, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            each()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun click(root: SemanticsNode, text: String) =
        all(root).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()

    private fun sheet(activity: MainActivity) =
        fragments(activity).filterIsInstance<VouchersBottomSheetFragment>().singleOrNull()?.view?.let(::rootIn)

    private fun scanner(activity: MainActivity) = fragments(activity).filterIsInstance<VouchersScannerFragment>().singleOrNull()

    /** Signed in with the shop's basket loaded, the sheet opened as the checkout's voucher cell opens it, then its scanner. */
    private fun openScanner(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        runBlocking { (ComponentContext.resolve(component.context(), Key.of(BasketRemoteRepository::class.java, null)).value as BasketRemoteRepository).fetchBasketOverview() }
        AppNavigator(activity.navController).billingPage.popToRoot()
        idleUntil { sheet(activity)?.let { "Scan voucher" in texts(it) } == true }
        click(sheet(activity)!!, "Scan voucher")
        idleUntil { scanner(activity)?.let(::scannerState) == VoucherScannerViewModel.ScannerState.ScanningState }
        return activity
    }

    private fun viewModel(fragment: Fragment) = ViewModelProvider(fragment)[VoucherScannerViewModel::class.java]

    private fun scannerState(fragment: Fragment) = viewModel(fragment).scannerState.value

    /**
     * The camera sees [code]: once the preview's surface exists, each preview frame the scanner asks for
     * shows the code as a QR code in its middle, until [seen].
     */
    private fun showToCamera(activity: MainActivity, code: String, seen: () -> Boolean) = idleUntil(each = {
        val barcodeView = scanner(activity)?.view?.let(::views)?.filterIsInstance<BarcodeView>()?.singleOrNull() ?: return@idleUntil
        // BarcodeView previews on a TextureView, whose surface only a hardware draw makes: hand it one.
        val texture = views(barcodeView).filterIsInstance<TextureView>().singleOrNull()
        if (texture != null && texture.surfaceTexture == null && texture.width > 0) {
            val surface = SurfaceTexture(0)
            texture.setSurfaceTexture(surface)
            texture.surfaceTextureListener!!.onSurfaceTextureAvailable(surface, texture.width, texture.height)
        }
        val manager = barcodeView.cameraInstance?.let {
            CameraInstance::class.java.getDeclaredMethod("getCameraManager").apply { isAccessible = true }.invoke(it) as CameraManager
        }
        val camera = manager?.camera
        val size = manager?.previewSize
        // The scanner asks for each frame with a one-shot callback, which the camera uses once (ShadowCamera keeps it).
        val callback = camera?.let { ReflectionHelpers.getField<Camera.PreviewCallback?>(shadowOf(it), "previewCallback") }
        if (barcodeView.isPreviewActive && callback != null && size != null) {
            ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null)
            callback.onPreviewFrame(frame(code, size.width, size.height), camera)
        }
    }, done = seen)

    /** A preview frame (NV21: its luminance, then neutral colour) with [code] as a QR code in the middle. */
    private fun frame(code: String, width: Int, height: Int): ByteArray {
        val qr = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, minOf(width, height) / 2, minOf(width, height) / 2)
        val left = (width - qr.width) / 2
        val top = (height - qr.height) / 2
        return ByteArray(width * height * 3 / 2) { index ->
            val x = index % width - left
            val y = index / width - top
            when {
                index >= width * height -> 128.toByte()
                x in 0 until qr.width && y in 0 until qr.height && qr[x, y] -> 0
                else -> 255.toByte()
            }
        }
    }

    @Test
    fun aScannedVoucherIsAddedToTheBasketsVouchers() {
        val activity = openScanner()
        val fragment = scanner(activity)!!
        val results = mutableListOf<ResultInfoState>()
        showToCamera(activity, "WILLKOMMEN10") { scannerState(fragment) == VoucherScannerViewModel.ScannerState.LoadingState2 }

        // The shop's voucher is shown, then the scanner closes.
        idleUntil { viewModel(fragment).resultInfoState.value.also { results += it } is ResultInfoState.ShowSuccess }
        assertEquals(ResultInfoState.ShowSuccess("Rewe Gutschein", "10 % auf den ersten Einkauf"), results.last())
        idleUntil { scanner(activity) == null }
        assertTrue(scanner(activity) == null)

        // The basket's vouchers hold it: the activity's voucher state, which the sheet lists.
        val shared = ViewModelProvider(activity)[VouchersSharedViewModel::class.java]
        assertEquals(listOf("WILLKOMMEN10"), (shared.state.value as VouchersSharedViewModel.ViewState.Collected).vouchers.map { it.voucher.code })
        AppNavigator(activity.navController).billingPage.popToRoot()
        idleUntil { sheet(activity)?.let { "Code: WILLKOMMEN10" in texts(it) } == true }
        assertTrue("Code: WILLKOMMEN10" in texts(sheet(activity)!!))
    }

    @Test
    fun anUnknownScannedCodeIsRefusedWithTheShopsReasonAndScanningGoesOn() {
        val activity = openScanner()
        val fragment = scanner(activity)!!
        showToCamera(activity, "GIBTSNICHT") { scannerState(fragment) == VoucherScannerViewModel.ScannerState.LoadingState2 }

        val root = { fragment.view?.let(::rootIn) }
        idleUntil { root()?.let { "Der Gutscheincode ist nicht gültig." in texts(it) } == true }
        assertEquals(ResultInfoState.ShowFailure("Gutschein ungültig", "Der Gutscheincode ist nicht gültig."), viewModel(fragment).resultInfoState.value)
        assertTrue(texts(root()!!).toString(), "Gutschein ungültig" in texts(root()!!))

        // The card goes and the scanner scans again; the basket holds no voucher.
        idleUntil { viewModel(fragment).resultInfoState.value == ResultInfoState.Hidden }
        assertEquals(VoucherScannerViewModel.ScannerState.ScanningState, scannerState(fragment))
        assertTrue(scanner(activity) === fragment)
        val shared = ViewModelProvider(activity)[VouchersSharedViewModel::class.java]
        assertTrue(shared.state.value.toString(), (shared.state.value as? VouchersSharedViewModel.ViewState.Collected)?.vouchers.orEmpty().isEmpty())
    }
}
