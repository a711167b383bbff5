package msco

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.market5.GalviRia
import app.res.KatanaApplication
import com.google.android.material.button.MaterialButton
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.scanner.ScannerActivity
import com.mineto.digital.msco.core2.scanner.ui.CameraStandIn
import com.mineto.digital.msco.core2.valnotra.codescan.ValnoTraScannerActivity
import de.mineto.app.settleMainLooper
import scanandgo.ScanAndGoStrings
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.talvorix.start.view.TalvoRixStartFragment
import kotlinx.coroutines.runBlocking
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.whenReady
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.onboarding.DefaultOnboardingDataProviderImplementation
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModel
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModelFactory
import com.mineto.digital.msco.core2.onboarding.model.DetailedOnboardingUiEvent
import com.mineto.digital.msco.core2.onboarding.model.FinishActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Scan-and-go's start from a screen of the app: the SDK set up on the way in, and the onboarding's pages. */
@RunWith(RobolectricTestRunner::class)
class MscoStartTest {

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
    fun startBackend() {
        backend = ShopBackend.start()
    }

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aScreenAskingForTheSdkSetsItUpAgainstTheBackendThenRunsItsAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(screen, "start").commitNow()

        var ran = 0
        screen.whenReady { ran++ }
        idleUntil { ran == 1 }
        // Set up on the backend of the app's setting, whose version check lets this build run.
        assertEquals(backend.port, ApiClient.port)
        assertFalse(RemoteConfig.instance.needsForceUpdate)

        // Asked again (the screen resumes): the SDK is ready, the action runs at once.
        screen.whenReady { ran++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ran)
    }

    /** From MainActivity's start tab, its self-checkout tile to the start screen, with no store checked in and no Bluetooth. */
    private fun openTheStartScreen(): Pair<MainActivity, TalvoRixStartFragment> {
        val app = RuntimeEnvironment.getApplication()
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1001") }
        // Left, if an earlier test checked in (leaving needs the SDK set up).
        if (MarketRepository.instance.market.value != null) MarketRepository.instance.leaveMarket()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()

        // The start tab's self-checkout tile, the first of its widget's two tiles.
        var tile: SemanticsNode? = null
        idleUntil {
            views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }
            tile = views(activity.window.decorView).filter { it.id == R.id.loyalty_and_checkout_widget_compose_view }
                .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
                .flatMap { clickables(it.semanticsOwner.unmergedRootSemanticsNode) }.firstOrNull()
            tile != null
        }
        tile!!.config[SemanticsActions.OnClick].action!!.invoke()
        fun start() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.lastOrNull() as? TalvoRixStartFragment
        idleUntil { start()?.view != null }
        assertEquals(R.id.scannerDestination, activity.navController.currentDestination?.id)
        return activity to start()!!
    }

    private fun TalvoRixStartFragment.action() =
        requireView().findViewById<View>(R.id.scanAndGoCard)!!.findViewById<MaterialButton>(R.id.actionButton)!!

    @Test
    fun theSelfCheckoutTileOpensTheStartScreenWhoseActionWithoutAStoreOpensTheCheckIn() {
        val (activity, start) = openTheStartScreen()

        // No store checked in, no Bluetooth: the card's action is the check-in by the store's code.
        val action = start.action()
        idleUntil { action.isEnabled && action.text.isNotEmpty() }
        // What the app started on its way here (the notification permission's request) is not this screen's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        action.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ValnoTraScannerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The start screen, then the check-in by the store's code; back on the start screen, the store's card. */
    private fun checkInFromTheStartScreen(): Pair<MainActivity, TalvoRixStartFragment> {
        val (activity, start) = openTheStartScreen()
        // Set up by an earlier test of this JVM, the SDK would still call that test's backend.
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        idleUntil { start.action().isEnabled && start.action().text.isNotEmpty() }
        while (shadowOf(activity).nextStartedActivity != null) Unit
        start.action().performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val checkIn = Robolectric.buildActivity(ValnoTraScannerActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        CameraStandIn.scan("MSCO=m-1001")
        idleUntil { checkIn.get().isFinishing }
        checkIn.pause().stop().destroy()

        // Back on the start screen: the store's card, whose action opens the scanner.
        val found = start.getString(ScanAndGoStrings.foundMessage)
        idleUntil { start.action().text == found }
        Thread.sleep(300) // the app's click gate lets one click through per 280 ms (a warm check-in is quicker)
        return activity to start
    }

    /** The whole way in: the start screen, the check-in by the store's code, then the card's action opens the product scanner. */
    @Test
    fun checkedInByTheStoresCodeTheStartScreensActionOpensTheScanner() {
        val (activity, start) = checkInFromTheStartScreen()
        start.action().performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ScannerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Leaving the store from the start screen's card: staying keeps store and cart; leaving empties the cart, even of a product that may not be removed. */
    @Test
    fun leavingTheStoreFromTheStartScreenEmptiesTheCart() {
        val (_, start) = checkInFromTheStartScreen()
        val bananas = ScannedProduct(
            productId = "p-1", productName = "Bananen 1kg", unityDescription = "1 kg", mainImage = null,
            ageRestricted = false, price = 1.99, isDeletable = false,
        )
        CartRepository.instance.addNewProductToCart(bananas, "4000000000017")
        fun leaveDialog(): AlertDialog {
            val earlier = ShadowDialog.getLatestDialog()
            Thread.sleep(300) // the click gate, as above
            start.requireView().findViewById<View>(R.id.scanAndGoCard)!!.findViewById<View>(R.id.primaryButton)!!.performClick()
            idleUntil { ShadowDialog.getLatestDialog() !== earlier }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        leaveDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("m-1001", MarketRepository.instance.market.value?.wwIdent)
        assertEquals(1, CartRepository.instance.getQuantityOfProductById("p-1"))

        leaveDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val unavailable = start.getString(ScanAndGoStrings.locationUnavailableMessage)
        idleUntil { start.action().text == unavailable }
        assertEquals(null, MarketRepository.instance.market.value)
        assertTrue(CartRepository.instance.cart.value.products.isEmpty())
    }

    @Test
    fun theOnboardingStepsThroughItsPagesAndFinishesPastEitherEnd() {
        val pages = DefaultOnboardingDataProviderImplementation().onboardingPages
        val viewModel = OnboardingViewModelFactory(pages).create(OnboardingViewModel::class.java)
        val events = mutableListOf<DetailedOnboardingUiEvent>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.uiEvents.collect { events += it } }

        assertTrue(viewModel.currentPage.value.isFirstPage)
        viewModel.previousPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<DetailedOnboardingUiEvent>(FinishActivity), events)

        viewModel.nextPage()
        viewModel.nextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.isOnLastPage())
        assertTrue(viewModel.currentPage.value.isLastPage)
        assertEquals(1, events.size)

        viewModel.nextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<DetailedOnboardingUiEvent>(FinishActivity, FinishActivity), events)

        viewModel.resetProgress()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.currentPage.value.isFirstPage)
        collecting.cancel()
    }
}
