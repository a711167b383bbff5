package de.mineto.app.bonus.ixrelio.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import api.bonus.balance.BonusBalanceApi
import api.bonus.balance.BonusTransactionsApi
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.balance.BalanceLoader
import app.bonus.account.BonusAccountRepository
import app.bonus.balance.BonusBalanceInteractor
import app.bonus.mapper.BalanceTransactionTypeMapper
import app.bonus.mapper.BonusBalanceAccountStatusMapper
import app.bonus.mapper.BonusBalanceActivationMapper
import app.bonus.mapper.BonusBalanceMapper
import app.bonus.mapper.BonusTransactionsMapper
import app.bonus.mapper.HouseholdTransactionTypeMapper
import app.bonus.remote.BonusAccountApi
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus4.BonusPrefsStore
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.preferences2.AppPreferences
import app.repository.bonus.BonusBalanceRepository
import app.res.KatanaApplication
import app.signon.SignOnSessionProviderImpl
import app.sync.SyncApi
import backend.ShopBackend
import bonus.mapper.BonusAccountMapper
import bonus.redeem.IxreLioViewModel
import bonusremote.BonusAccountRemoteSource
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import cysafen.BonusTracker
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.bonus.balance.view.BalanceFragment
import endpoints.EndpointConfig
import kotlinx.coroutines.Dispatchers
import ledger.TransactionGrouper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import profile.UserProfileStore
import push.PushNotificationAttributesProvider
import repository.loader.ItemByIdLoader
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import retrofit2.Retrofit
import usecase.ShopLoader
import viewmodel.BonusViewModel

/** Redeeming the bonus balance (IxreLioFragment at bonus_ixrelio), opened by the balance screen's activate button. */
@RunWith(RobolectricTestRunner::class)
class IxreLioFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    /** The screens' loading shimmers animate for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text.replace('\u00A0', ' ') } + node.children.flatMap(::texts)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun composeViewIn(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeViewIn(group.getChildAt(it)) } }

    /** Waits until the shown fragment that [which] picks has a compose node that [found] picks. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(host: NavHostFragment, which: (Fragment) -> Boolean, found: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        var shown: List<SemanticsNode> = emptyList()
        val deadline = System.currentTimeMillis() + 60_000
        while (found(shown) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
            host.childFragmentManager.fragments.lastOrNull(which)?.view?.let(::composeViewIn)?.let { view ->
                // Robolectric draws nothing: measure here, or the lazy lists never compose their items.
                (view.getChildAt(0) as RootForTest).measureAndLayoutForTest()
                shown = nodes((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
            }
        }
        return found(shown) ?: error("not shown: ${shown.flatMap(::texts)}")
    }

    private fun button(text: String) = { all: List<SemanticsNode> ->
        all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
    }

    private val redeem = { fragment: Fragment -> fragment.javaClass.simpleName == "IxreLioFragment" }

    /**
     * The member "t-1" with 7,20 € collected, signed in after the app's start (the sign-on stand-in gives no token, so the
     * screens' view models are built over a client that sends the member's); the balance screen opened as the start tab's
     * balance tile opens it, then the redeem screen from its activate button.
     */
    private fun openRedeemScreen(): Pair<MainActivity, NavHostFragment> {
        backend.state.table("bonusAccounts") += mutableMapOf<String, Any?>(
            "token" to "t-1", "reweId" to "b-1", "firstName" to "Ada", "lastName" to "Lovelace",
            "registrationDate" to java.time.Instant.now().minus(java.time.Duration.ofDays(2)).toString(),
        )
        backend.state.table("bonusTransactions") += mutableMapOf<String, Any?>(
            "token" to "t-1", "id" to "x-1", "amount" to 720, "date" to "2026-12-01T10:00:00Z", "source" to "Markt Nordpark", "type" to "EARN",
        )
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val services = EnvironmentServiceFactory(Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(get(Moshi::class.java))), EndpointConfig())
        val account = BonusAccountRepository(
            BonusAccountRemoteSource(services.create(BonusAccountApi::class.java)), get(BonusPrefsStore::class.java), get(AppPreferences::class.java),
            get(BonusAccountMapper::class.java), get(UserProfileStore::class.java),
        )
        val subscription = BonusSubscriptionSharedViewModel(
            BonusAccountLoader(Dispatchers.IO, account), get(ShopLoader::class.java), get(UserBonusAccountLoader::class.java), get(BonusAccountLoader2::class.java),
            get(DefaultPreferencesSaver::class.java), get(DefaultPreferencesLoader::class.java), get(UserProfileStore::class.java),
            get(PushNotificationAttributesProvider::class.java),
        )
        val statusMapper = BonusBalanceAccountStatusMapper()
        val balances = BonusBalanceRepository(
            BonusBalanceMapper(statusMapper), BonusBalanceActivationMapper(statusMapper),
            BonusTransactionsMapper(BalanceTransactionTypeMapper(), HouseholdTransactionTypeMapper()),
            BonusBalanceInteractor(
                services.create(BonusBalanceApi::class.java), services.create(BonusTransactionsApi::class.java),
                SignOnSessionProviderImpl().apply { onEvent(AuthState.LoginLaunch.BY_USER) }, get(ConnectivityProvider::class.java),
            ),
        )
        val balance = BonusBalanceViewModel(
            RepositoryLoader(Dispatchers.IO, balances), RepositoryRefresher(Dispatchers.IO, balances),
            BalanceLoader(Dispatchers.IO, balances, get(SyncApi::class.java)), TransactionGrouper(),
        )
        val redeemViewModel = IxreLioViewModel(RepositoryLoader(Dispatchers.IO, balances), ItemByIdLoader(Dispatchers.IO, balances), get(BonusTracker::class.java))

        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started (its start reports the sign-on stand-in's state: logged out).
        get(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.AUTO)
        // Where the balance screen's ViewModelProvider(requireActivity()) finds them; the member's account as the app's session refresh loads it.
        listOf<ViewModel>(subscription, balance).forEach { activity.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:${it.javaClass.canonicalName}", it) }
        subscription.refreshBonusAccount()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // Where the redeem screen's ViewModelProvider(fragment) finds its view model.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (redeem(f)) f.viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:${IxreLioViewModel::class.java.canonicalName}", redeemViewModel)
            }
        }, false)

        AppNavigator(host.navController).routeNavigation.navigateToBonus()
        val activate = waitFor(host, { it is BalanceFragment }, button("Activate balance"))
        activate.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.bonus_ixrelio, host.navController.currentDestination?.id)
        waitFor(host, redeem) { all -> all.firstOrNull { "Balance: 7,20 €" in texts(it) } }
        return activity to host
    }

    /** Types [amount] (in cents) into the amount field and taps the redeem button. */
    private fun enterAndRedeem(host: NavHostFragment, amount: String) {
        val field = waitFor(host, redeem) { all -> all.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(amount))
        shadowOf(Looper.getMainLooper()).idle()
        waitFor(host, redeem, button("Activate")).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** 5 € of the 7,20 € activated: back on the balance screen, the backend's reserved amount is shown. */
    @Test
    fun anAmountEnteredIsActivatedAndTheBalanceShowsItReserved() {
        val (_, host) = openRedeemScreen()
        enterAndRedeem(host, "500")
        val reserved = waitFor(host, { it is BalanceFragment }) { all -> all.firstOrNull { node -> texts(node).any { "are reserved for your next purchase." in it } } }
        assertEquals(R.id.orders_container, host.navController.currentDestination?.id)
        assertEquals(500, backend.state.table("bonusBalances").single { it["token"] == "t-1" }["activatedAmount"])
        assertTrue(texts(reserved).toString(), texts(reserved).any { "5,00 €" in it })
    }

    /** Below the minimum (2 €) the amount is refused with the hint, and nothing is activated. */
    @Test
    fun anAmountBelowTheMinimumIsRefused() {
        val (_, host) = openRedeemScreen()
        enterAndRedeem(host, "150")
        waitFor(host, redeem) { all -> all.firstOrNull { "Please activate at least 2,00 €." in texts(it) } }
        assertEquals(R.id.bonus_ixrelio, host.navController.currentDestination?.id)
        assertTrue(backend.state.table("bonusBalances").none { it["token"] == "t-1" })
    }
}
