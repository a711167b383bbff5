package de.mineto.app.bonus.coupon.details

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.bonus.account.BonusAccountRepository
import app.bonus.remote.BonusAccountApi
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.tracking.BonusCouponTracker
import app.bonus2.CaldeNia
import app.bonus4.BonusPrefsStore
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
import app.preferences2.AppPreferences
import app.push.subscription.SubscriptionUiState
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonus.usecase.PickedBonusMissionsUseCase
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import connectivity.ConnectivityProvider
import consent.model.ViewState
import coupondetails.CouponDetailsViewModel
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
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import repository.CaldeNiaRepository
import retrofit2.Retrofit
import usecase.ShopLoader
import viewmodel.BonusViewModel
import viewmodel.ViewModelProviderFactory

/**
 * A coupon's details, opened as the coupons list opens them (CouponNavigation.navigateToCouponDetail in MainActivity's
 * graph), for the member "t-1" (the gateway sees the customer's token; the sign-on stand-in gives none, so the
 * activity's coupon and subscription view models are built over a client that sends it).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class BonusCouponDetailsFragmentTest {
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

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private class Opened(val activity: MainActivity, val host: NavHostFragment, val coupons: PrivoZoViewModel)

    /** MainActivity with the member's coupons and bonus account loaded, then the coupon's details opened by id. */
    private fun openDetails(couponId: String): Opened {
        backend.state.table("bonusAccounts") += mutableMapOf<String, Any?>(
            "token" to "t-1", "reweId" to "b-1", "firstName" to "Kim", "lastName" to "Berg", "registrationDate" to "2026-01-05T10:00:00Z",
        )
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        val services = EnvironmentServiceFactory(retrofit, EndpointConfig())
        val couponRepository = BonusCouponRepository(
            CouponRepository(services.create(BonusCouponApi::class.java)), get(RemoteBonusCouponMapper::class.java),
            get(ConnectivityProvider::class.java), get(BonusViewModel::class.java),
        )
        // The missions are the loyalty part's: a source without any.
        val noMissions = object : CaldeNiaRepository {
            override suspend fun getBonusMissions(): TransferResult = TransferResult.success(emptyList<CaldeNia>())
        }
        val coupons = PrivoZoViewModel(
            BonusRepositoryRefresher(Dispatchers.IO, couponRepository), PickedBonusMissionsUseCase(Dispatchers.IO, noMissions), get(CouponsStateLoader::class.java),
            GetBonusBalanceUseCase(couponRepository), GetBonusHistoryUseCase(couponRepository), get(BonusCouponTracker::class.java),
        )
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val account = BonusAccountRepository(
            BonusAccountRemoteSource(services.create(BonusAccountApi::class.java)),
            BonusPrefsStore(context.getSharedPreferences("rewe_bonus", Context.MODE_PRIVATE)),
            AppPreferences(context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE)),
            BonusAccountMapper(), get(UserProfileStore::class.java),
        )
        val subscription = BonusSubscriptionSharedViewModel(
            BonusAccountLoader(Dispatchers.IO, account), get(ShopLoader::class.java), get(UserBonusAccountLoader::class.java),
            get(BonusAccountLoader2::class.java), get(DefaultPreferencesSaver::class.java), get(DefaultPreferencesLoader::class.java),
            get(UserProfileStore::class.java), get(PushNotificationAttributesProvider::class.java),
        )
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }
        val activity = controller.get()
        // The activity's store hands these to every screen that asks for them (the app's factories run only when none is held).
        ViewModelProvider(activity, ViewModelProviderFactory { coupons as ViewModel }).get(PrivoZoViewModel::class.java)
        ViewModelProvider(activity, ViewModelProviderFactory { subscription as ViewModel }).get(BonusSubscriptionSharedViewModel::class.java)
        controller.setup()
        // Signed in once the activity has started (its start resets the sign-on state).
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        coupons.launchPrivoZoLoad()
        subscription.refreshBonusAccount()
        // Every load started so far (the test's and the start page's widget's) has written its state: a load still running
        // would write the state it read before the details' lookup and so drop the invalid-coupon flag.
        idleUntil {
            coupons.viewStateFlow.value is CouponsState.Content && subscription.state.value is SubscriptionUiState.Subscribed &&
                coupons.viewModelScope.coroutineContext[Job]!!.children.none()
        }
        assertTrue(subscription.state.value.toString(), subscription.state.value is SubscriptionUiState.Subscribed)
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        AppNavigator(host.navController).settingsPage.navigateToCouponDetail(couponId, FeatureSource.BONUS)
        shadowOf(Looper.getMainLooper()).idle()
        return Opened(activity, host, coupons)
    }

    @Test
    fun aCouponOfTheListShowsItsDetails() {
        val opened = openDetails("bc-2001")
        assertEquals(CouponNavigation.couponDetailDestination, opened.host.navController.currentDestination?.id)
        val details = ViewModelProvider(opened.activity).get(CouponDetailsViewModel::class.java)
        idleUntil { details.viewState.value is ViewState.Content }
        assertEquals("bc-2001", ((details.viewState.value as ViewState.Content).coupon.id))
        val fragment = opened.host.childFragmentManager.primaryNavigationFragment as BonusCouponDetailsFragment
        var shown: List<String> = emptyList()
        idleUntil {
            composeViewIn(fragment.requireView())?.let {
                val root = it.getChildAt(0) as RootForTest
                root.measureAndLayoutForTest()
                shown = texts(root.semanticsOwner.unmergedRootSemanticsNode)
            }
            "2-fach Punkte auf Kaffee" in shown
        }
        assertTrue(shown.toString(), "2-fach Punkte auf Kaffee" in shown && "Einmal einlösbar" in shown && "Bis Sonntag" in shown)
    }

    /** A coupon the list does not hold: the screen closes and the list shows its invalid-coupon dialog. */
    @Test
    fun anUnknownCouponClosesTheDetailsAndMarksTheCouponInvalid() {
        val opened = openDetails("bc-9999")
        idleUntil { (opened.coupons.viewStateFlow.value as? CouponsState.Content)?.showCouponInvalidDialog == true }
        assertTrue((opened.coupons.viewStateFlow.value as CouponsState.Content).showCouponInvalidDialog)
        idleUntil { opened.host.navController.currentDestination?.id != CouponNavigation.couponDetailDestination }
        assertTrue(opened.host.navController.currentDestination?.id != CouponNavigation.couponDetailDestination)
    }
}
