package de.mineto.app.bonus.coupon.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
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
import app.bonus.api2.CaldeNiaApi
import app.bonus.mission.CaldeNiaMapper
import app.caldenia.CaldeNiaRepositoryImpl
import app.mission.refresh.MissionRefresher
import app.missions.GoalSummaryMapper
import app.missions.MissionMapper
import bonus.usecase.BonusMissionsWithTeaserUseCase
import ui.mission.MissionTeaserSharedViewModel
import app.bonus4.BonusPrefsStore
import app.coupons.BonusCouponRepository
import app.coupons.bonus.BonusCouponApi
import app.coupons.bonus.CouponRepository
import app.login2.AuthState
import app.navigation.coupon.CouponNavigation
import app.navigation3.AppNavigator
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.preferences2.AppPreferences
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonus.usecase.PickedBonusMissionsUseCase
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import privozo.PrivoZoViewModel
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import retrofit2.Retrofit
import usecase.ShopLoader
import viewmodel.BonusViewModel

/** The bonus overview (PrivoZoFragment at the coupon graph's orders_bonus): opened as CouponNavigation.navigateToBonus opens it. */
@RunWith(RobolectricTestRunner::class)
class PrivoZoFragmentTest {
    /** The seed, and a current revenue mission of one goal for the overview's mission teaser. */
    private val backend = ShopBackend.loadSeed().let { seed ->
        val revenueMission = mapOf(
            "missionId" to "ms-4001", "missionType" to "REVENUE", "imageUrl" to null, "validFromDays" to -3, "validUntilDays" to 7,
            "text" to mapOf("headline" to "Sammle Umsatz", "maxReward" to "5 %", "subline" to "Eine Stufe", "validity" to "Bis Sonntag"),
            "goals" to listOf(mapOf("id" to "g-1", "threshold" to 50_00, "offer" to mapOf(
                "discount" to mapOf("conditions" to listOf(mapOf("incentiveValue" to 5.0))), "imageUrl" to "https://img.example/bonus/goal.png",
                "redeemableFromDays" to -3, "redeemableUntilDays" to 7,
            ))),
        )
        ShopBackend.start(seed + ("bonusMissions" to (seed["bonusMissions"] as List<*> + revenueMission)))
    }

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun composeViewIn(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeViewIn(group.getChildAt(it)) } }

    /** Opens the overview in MainActivity's graph and waits until its compose tree has a node [found] picks. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun openOverview(activity: MainActivity, found: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        AppNavigator(host.navController).settingsPage.navigateToBonus(FeatureSource.BONUS)
        shadowOf(Looper.getMainLooper()).idle()
        // A member not yet asked gets the current offers' push topic sheet over it (a dialog), so the overview is looked up on the back stack.
        host.navController.getBackStackEntry(CouponNavigation.bonusDestination)
        val overview = host.childFragmentManager.fragments.filterIsInstance<PrivoZoFragment>().single()
        var shown: List<SemanticsNode> = emptyList()
        var waits = 0
        while (found(shown) == null && waits++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // Robolectric draws nothing: measure here, or the coupon list never composes its items.
            composeViewIn(overview.requireView())?.let { (it.getChildAt(0) as RootForTest).measureAndLayoutForTest() }
            composeViewIn(overview.requireView())?.let { shown = nodes((it.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            // Not on screen yet: the member scrolls down the overview.
            if (found(shown) == null && waits % 20 == 0) shown.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
        }
        return found(shown) ?: error("not shown: ${shown.flatMap(::texts)}")
    }

    /** Nobody signed in: the overview offers to join (its landing). */
    @Test
    fun theOverviewOffersToJoinWhenNotSubscribed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.getString(resources.R.string.landingTitle)
        assertTrue(texts(openOverview(activity) { all -> all.firstOrNull { title in texts(it) } }).contains(title))
    }

    /**
     * A member of the programme (joined two days ago; the sign-on stand-in gives no token, so the screen's activity-shared view
     * models are built over a client that sends the member's): below the mission teaser, loaded, the overview lists the
     * coupons, and a coupon's button activates it at the backend.
     */
    @Test
    fun aCouponsButtonOnTheOverviewActivatesItAtTheBackend() {
        backend.state.table("bonusAccounts") += mutableMapOf<String, Any?>(
            "token" to "t-1", "reweId" to "b-1", "firstName" to "Ada", "lastName" to "Lovelace",
            "registrationDate" to java.time.Instant.now().minus(java.time.Duration.ofDays(2)).toString(),
        )
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java)))
        val services = EnvironmentServiceFactory(retrofit, EndpointConfig())
        val account = BonusAccountRepository(
            BonusAccountRemoteSource(services.create(BonusAccountApi::class.java)), get(BonusPrefsStore::class.java), get(AppPreferences::class.java),
            get(BonusAccountMapper::class.java), get(UserProfileStore::class.java),
        )
        val subscription = BonusSubscriptionSharedViewModel(
            BonusAccountLoader(Dispatchers.IO, account), get(ShopLoader::class.java), get(UserBonusAccountLoader::class.java), get(BonusAccountLoader2::class.java),
            get(DefaultPreferencesSaver::class.java), get(DefaultPreferencesLoader::class.java), get(UserProfileStore::class.java),
            get(PushNotificationAttributesProvider::class.java),
        )
        val coupons = BonusCouponRepository(
            CouponRepository(services.create(BonusCouponApi::class.java)), get(RemoteBonusCouponMapper::class.java), get(ConnectivityProvider::class.java),
            get(BonusViewModel::class.java),
        )
        val missions = CaldeNiaRepositoryImpl(
            get(CaldeNiaMapper::class.java),
            MissionRefresher(services.create(CaldeNiaApi::class.java), get(BonusViewModel::class.java), get(ConnectivityProvider::class.java)),
        )
        val couponsViewModel = PrivoZoViewModel(
            BonusRepositoryRefresher(Dispatchers.IO, coupons), PickedBonusMissionsUseCase(Dispatchers.IO, missions), get(CouponsStateLoader::class.java),
            GetBonusBalanceUseCase(coupons), GetBonusHistoryUseCase(coupons), get(BonusCouponTracker::class.java),
        )
        val teaser = MissionTeaserSharedViewModel(
            BonusMissionsWithTeaserUseCase(Dispatchers.IO, missions, get(MissionMapper::class.java), get(GoalSummaryMapper::class.java)),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started (its start reports the sign-on stand-in's state: logged out).
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Where the fragment's ViewModelProvider(requireActivity()) finds them.
        listOf<ViewModel>(subscription, couponsViewModel, teaser).forEach {
            activity.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:${it.javaClass.canonicalName}", it)
        }

        // The teaser shows the mission, loaded.
        openOverview(activity) { all -> all.firstOrNull { "Sammle Umsatz" in texts(it) } }
        val activate = activity.getString(app.resources.ResourceIds.coupon)
        // The coupon's own button (the card around it opens the coupon's details).
        val button = openOverview(activity) { all -> all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf(activate) } }
        val activations = backend.state.table("couponActivations")
        assertEquals(emptyList<Any?>(), activations.map { it["couponId"] })
        button.config[SemanticsActions.OnClick].action!!.invoke()
        var waits = 0
        while (activations.isEmpty() && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, activations.size)
        assertTrue(activations.single()["couponId"] in listOf("bc-2001", "bc-2002"))
    }
}
