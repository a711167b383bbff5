package de.mineto.app.bonus.coupon.tabs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.CouponSourceScreen
import app.bonus2.CaldeNia
import app.concurrent2.success
import app.coupons.BonusCouponRepository
import app.coupons.bonus.BonusCouponApi
import app.coupons.bonus.CouponRepository
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.navigation.coupon.CouponNavigation
import app.navigation3.AppNavigator
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.coupon.composable.activatedCount
import bonus.usecase.PickedBonusMissionsUseCase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import content.CouponsContent
import coupons.CouponsState
import coupons.CouponsStateLoader
import de.mineto.app.app.view.MainActivity
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import endpoints.EndpointConfig
import feature.FeatureSource
import jaldeto.RemoteBonusCouponMapper
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import privozo.PrivoZoViewModel
import repository.CaldeNiaRepository
import retrofit2.Retrofit
import viewmodel.BonusViewModel

/** The bonus coupons list with its tabs: opened as the start tab's coupons tile opens it, and a coupon's button. */
@RunWith(RobolectricTestRunner::class)
class PrivoZoTabsFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class. Destroying the screen ends it.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun composeViewIn(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeViewIn(group.getChildAt(it)) } }

    /** The tile's call (CouponNavigation.navigateToCoupons) in MainActivity's graph; nobody signed in, so the list offers to join. */
    @Test
    fun theCouponsTileOpensTheListWhichOffersToJoinWhenNotSubscribed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        AppNavigator(host.navController).settingsPage.navigateToCoupons()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CouponNavigation.couponsDestination, host.navController.currentDestination?.id)
        val list = host.childFragmentManager.primaryNavigationFragment as PrivoZoTabsFragment
        val title = activity.getString(resources.R.string.landingTitle)
        var shown: List<String> = emptyList()
        var waits = 0
        while (title !in shown && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            composeViewIn(list.requireView())?.let { shown = texts((it.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        }
        assertTrue(shown.toString(), title in shown)
    }

    private fun PrivoZoViewModel.waitFor(done: (CouponsState) -> Boolean): CouponsState {
        var waits = 0
        while (!done(viewStateFlow.value) && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewStateFlow.value
    }

    private fun CouponsState.coupons() = ((this as CouponsState.Content).coupons as CouponsContent.Loaded).items.map { it.coupon }

    /**
     * The coupon button of the list (PrivoZoViewModel.activateCoupon) against the backend, signed in (the gateway
     * sees the customer's token; the sign-on stand-in gives none): it activates, a second tap deactivates, and a
     * request that works shows no failure dialog. The missions come from a source without any (they are the
     * loyalty part's).
     */
    @Test
    fun theCouponButtonActivatesAndThenDeactivatesAtTheBackend() {
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val api = EnvironmentServiceFactory(retrofit, EndpointConfig()).create(BonusCouponApi::class.java)
        val coupons = BonusCouponRepository(CouponRepository(api), get(RemoteBonusCouponMapper::class.java), get(ConnectivityProvider::class.java), get(BonusViewModel::class.java))
        val noMissions = object : CaldeNiaRepository {
            override suspend fun getBonusMissions(): TransferResult = TransferResult.success(emptyList<CaldeNia>())
        }
        val viewModel = PrivoZoViewModel(
            BonusRepositoryRefresher(Dispatchers.IO, coupons), PickedBonusMissionsUseCase(Dispatchers.IO, noMissions), get(CouponsStateLoader::class.java),
            GetBonusBalanceUseCase(coupons), GetBonusHistoryUseCase(coupons), get(BonusCouponTracker::class.java),
        )
        viewModel.launchPrivoZoLoad()
        val loaded = viewModel.waitFor { it is CouponsState.Content }
        assertEquals(listOf("bc-2001", "bc-2002"), loaded.coupons().map { it.id })
        val activations = backend.state.table("couponActivations")

        viewModel.activateCoupon(loaded.coupons()[0], FeatureSource.BONUS, CouponSourceScreen.TABS)
        val activated = viewModel.waitFor { it.coupons()[0].isActivated }
        assertEquals(listOf("bc-2001"), activations.map { it["couponId"] })
        assertEquals(1, (activated as CouponsState.Content).coupons.activatedCount())
        assertFalse(activated.showCouponActivationToggleFailedDialog)

        viewModel.activateCoupon(activated.coupons()[0], FeatureSource.BONUS, CouponSourceScreen.TABS)
        val deactivated = viewModel.waitFor { !it.coupons()[0].isActivated }
        assertEquals(emptyList<Any?>(), activations.map { it["couponId"] })
        assertEquals(0, (deactivated as CouponsState.Content).coupons.activatedCount())
        assertFalse(deactivated.showCouponDeactivationToggleFailedDialog)
    }
}
