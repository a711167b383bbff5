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
import app.res.KatanaApplication
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonus.usecase.PickedBonusMissionsUseCase
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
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
import repository.CaldeNiaRepository
import retrofit2.Retrofit
import usecase.ShopLoader
import viewmodel.BonusViewModel

/** The bonus overview (PrivoZoFragment at the coupon graph's orders_bonus): opened as CouponNavigation.navigateToBonus opens it. */
@RunWith(RobolectricTestRunner::class)
class PrivoZoFragmentTest {
    private val backend = ShopBackend.start()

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
}
