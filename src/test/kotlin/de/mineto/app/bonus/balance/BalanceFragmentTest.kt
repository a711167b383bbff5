package de.mineto.app.bonus.balance

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import api.bonus.balance.BonusBalanceApi
import api.bonus.balance.BonusTransactionsApi
import app.balance.BalanceLoader
import app.bonus.balance.BonusBalanceInteractor
import app.bonus.mapper.BalanceTransactionTypeMapper
import app.bonus.mapper.BonusBalanceAccountStatusMapper
import app.bonus.mapper.BonusBalanceActivationMapper
import app.bonus.mapper.BonusBalanceMapper
import app.bonus.mapper.BonusTransactionsMapper
import app.bonus.mapper.HouseholdTransactionTypeMapper
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.repository.bonus.BonusBalanceRepository
import app.res.KatanaApplication
import app.signon.SignOnSessionProviderImpl
import app.sync.SyncApi
import backend.ShopBackend
import balance.view.BalanceScreen
import bonus.household.viewmodel.VeldeDexSharedViewModel
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import cysafen.BonusTracker
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.bonus.balance.view.BalanceFragment
import de.mineto.app.style.composable.theme.AppTheme
import endpoints.EndpointConfig
import kotlinx.coroutines.Dispatchers
import ledger.TransactionGrouper
import login.navigation.LoginGuard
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import qualifier.QualifierFactory
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import retrofit2.Retrofit
import viewmodel.BonusViewModel
import java.time.Duration

/** The bonus balance screen (BalanceFragment at orders_container), opened as the start tab's balance tile opens it. */
@RunWith(RobolectricTestRunner::class)
class BalanceFragmentTest {
    private val backend = ShopBackend.start()

    private var main: ActivityController<MainActivity>? = null
    private var screen: ActivityController<AppCompatActivity>? = null

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class. Destroying the screen ends it.
        main?.pause()?.stop()?.destroy()
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun <T> resolve(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null), false, null).a())

    private fun viewModel(type: Class<*>): Any =
        c_2.f(KatanaApplication.component().f(), m_2.b(ViewModel::class.java, QualifierFactory.create(type, null)), false, null).a()!!

    private fun shownFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** The tile's click (RouteNavigation.navigateToBonus) opens the balance screen; signed out, it asks for the sign-in and comes back to the balance. */
    @Test
    fun theBalanceTileOpensTheBalanceScreenWhichAsksForTheSignIn() {
        // The login page's loading animation runs for ever: frames come one vsync apart, so idling ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        AppNavigator(activity.navController).routeNavigation.navigateToBonus()
        idleUntil { shownFragment(activity) is BalanceFragment || activity.navController.currentDestination?.id != R.id.orders_container }
        assertTrue(activity.navController.currentBackStack.value.any { it.destination.id == R.id.orders_container })
        val login = { activity.navController.currentBackStack.value.firstOrNull { it.destination.id == R.id.destination } }
        idleUntil { login() != null }
        assertTrue(activity.navController.currentBackStack.value.map { it.destination.id }.toString(), login() != null)
        assertEquals(R.id.orders_container, login()!!.arguments?.getInt("navDestination"))
    }

    /** The transactions' info (the empty history's button opens it through BonusNavigation): a sheet of two pages. */
    @Test
    fun theTransactionsInfoSheetShowsItsFirstPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).getBonusNavigation().balanceTransactionsInfo()
        val texts = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.composeTexts(it) }.orEmpty() }
        idleUntil { "How your bonus balance grows" in texts() }
        assertEquals(R.id.bonus_balance_transactions_info, activity.navController.currentDestination?.id)
        assertTrue(texts().toString(), texts().containsAll(listOf("How your bonus balance grows", "Next")))
    }

    /** Signed in (the gateway sees the customer's token): the screen as its fragment builds it, over the backend's balance and transactions. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun balanceScreen(token: String): List<String> {
        (c_2.f(KatanaApplication.component().f(), m_2.b(BonusViewModel::class.java, null)).a() as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build()
        val services = EnvironmentServiceFactory(Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(resolve(Moshi::class.java))), EndpointConfig())
        val session = SignOnSessionProviderImpl().apply { onEvent(AuthState.LoginLaunch.BY_USER) }
        val statusMapper = BonusBalanceAccountStatusMapper()
        val repository = BonusBalanceRepository(
            BonusBalanceMapper(statusMapper), BonusBalanceActivationMapper(statusMapper),
            BonusTransactionsMapper(BalanceTransactionTypeMapper(), HouseholdTransactionTypeMapper()),
            BonusBalanceInteractor(services.create(BonusBalanceApi::class.java), services.create(BonusTransactionsApi::class.java), session, resolve(ConnectivityProvider::class.java)),
        )
        val balance = BonusBalanceViewModel(
            RepositoryLoader(Dispatchers.IO, repository), RepositoryRefresher(Dispatchers.IO, repository),
            BalanceLoader(Dispatchers.IO, repository, resolve(SyncApi::class.java)), TransactionGrouper(),
        )
        // As the screen does once the customer's subscription is known.
        balance.reload()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { screen = it }
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.create().get()
        val view = ComposeView(activity).apply {
            setContent {
                AppTheme {
                    BalanceScreen(
                        AppNavigator(NavController(activity)), balance,
                        viewModel(VeldeDexSharedViewModel::class.java) as VeldeDexSharedViewModel,
                        viewModel(BonusSubscriptionSharedViewModel::class.java) as BonusSubscriptionSharedViewModel,
                        viewModel(LoginGuard::class.java) as LoginGuard,
                        resolve(BonusTracker::class.java),
                    )
                }
            }
        }
        activity.setContentView(view)
        controller.start().resume().visible()
        var texts = emptyList<String>()
        idleUntil {
            // Robolectric draws nothing: measure here, or the transactions' LazyColumn never composes its items.
            ((view as ViewGroup).getChildAt(0) as RootForTest).measureAndLayoutForTest()
            texts = LaunchApp.composeTexts(view as View).map { it.replace('\u00A0', ' ') }
            texts.any { it.startsWith("+ ") || it.startsWith("- ") }
        }
        return texts
    }

    private fun transaction(token: String, id: String, amount: Int, date: String, type: String) {
        backend.state.table("bonusTransactions") += mutableMapOf<String, Any?>("token" to token, "id" to id, "amount" to amount, "date" to date, "source" to "Markt Nordpark", "type" to type)
    }

    /** The balance the transactions add up to, above the threshold: the amount, the activate button and the transactions by month. */
    @Test
    fun theBalanceAndItsTransactionsAreShown() {
        transaction("t-1", "x-1", 500, "2026-11-02T10:00:00Z", "EARN")
        transaction("t-1", "x-2", 200, "2026-11-20T10:00:00Z", "BURN")
        transaction("t-1", "x-3", 120, "2026-12-01T10:00:00Z", "EARN")
        val texts = balanceScreen("t-1")
        assertTrue(texts.toString(), texts.containsAll(listOf("Bonus balance", "4,20 €", "Activate balance", "December 2026", "November 2026", "+ 1,20 €", "- 2,00 €", "+ 5,00 €")))
    }

    /** Below the activation threshold (2 €) the screen says how much is missing and offers no activation. */
    @Test
    fun belowTheThresholdTheMissingAmountIsShown() {
        transaction("t-2", "y-1", 150, "2026-12-01T10:00:00Z", "EARN")
        val texts = balanceScreen("t-2")
        assertTrue(texts.toString(), "1,50 €" in texts && texts.any { it.contains("0,50 €") })
        assertFalse(texts.toString(), "Activate balance" in texts)
    }

    /** The help sheet (the balance's top bar help opens it through BonusNavigation) as shown: its texts, and the node picked by [found]. */
    private fun helpSheet(found: (List<androidx.compose.ui.semantics.SemanticsNode>) -> androidx.compose.ui.semantics.SemanticsNode?): Pair<MainActivity, androidx.compose.ui.semantics.SemanticsNode> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).getBonusNavigation().openHelp()
        fun nodes(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        fun roots(view: View): List<RootForTest> =
            listOfNotNull(view as? RootForTest) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())
        var shown = emptyList<androidx.compose.ui.semantics.SemanticsNode>()
        idleUntil {
            shown = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::roots).orEmpty().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            found(shown) != null
        }
        assertEquals(R.id.bonus_balance_info, activity.navController.currentDestination?.id)
        return activity to (found(shown) ?: error("not shown: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.composeTexts(it) }}"))
    }

    private fun textsOf(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::textsOf)

    /** The button (a clickable node) that shows [text]. */
    private fun buttonWith(text: String) = { all: List<androidx.compose.ui.semantics.SemanticsNode> ->
        all.firstOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && text in textsOf(it) }
    }

    /** The balance's help: the stored customer's number, which its button copies for the customer to quote. */
    @Test
    fun theHelpSheetCopiesTheCustomersNumber() {
        kotlinx.coroutines.runBlocking {
            resolve(app.prefs.UserStore::class.java).setUser(
                app.customer.CustomerInfo("u-1", "4711", "kim@example.org", "Kim", "Berg", "PRIVATE", de.mineto.app.data.address.model.Salutation.MRS),
            )
        }
        val (activity, button) = helpSheet(buttonWith("Customer number: 4711"))
        assertTrue(LaunchApp.composeTexts(ShadowDialog.getLatestDialog()!!.window!!.decorView).containsAll(listOf("Your bonus balance", "More about the bonus balance")))
        button.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("4711", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** No customer stored: the copy button shows no number and is disabled. */
    @Test
    fun withoutAStoredCustomerTheHelpSheetHasNothingToCopy() {
        val (_, button) = helpSheet(buttonWith("Customer number: "))
        assertTrue(button.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled))
    }
}
