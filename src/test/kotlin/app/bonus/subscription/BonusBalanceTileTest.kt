/*
 * Checks the start tab's bonus balance tile under Robolectric against a ShopBackend that each test
 * instance starts and @After stops. The signed-out test mounts the widget view in an activity. It
 * then keeps idling the main looper, finds the first ComposeView in the view tree and gathers
 * every text of its unmerged semantics tree, until those texts equal the error string. The
 * signed-in test wires the repository and view model by hand, seeds transaction rows and reloads
 * twice, with the remaining dependencies taken from the allModules() component through resolve.
 */
package app.bonus.subscription

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bonus.view.BonusBalanceWidgetView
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
import app.di.allModules
import app.history.SubscriptionState
import app.history.TransactionHistory
import app.login2.AuthState
import app.network.EnvironmentServiceFactory
import app.network.moshi.MoshiConverterFactory
import app.repository.bonus.BonusBalanceRepository
import app.signon.SignOnSessionProviderImpl
import app.sync.SyncApi
import backend.ShopBackend
import java.time.Duration
import com.squareup.moshi.Moshi
import connectivity.ConnectivityProvider
import endpoints.EndpointConfig
import kotlinx.coroutines.Dispatchers
import ledger.TransactionGrouper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import retrofit2.Retrofit

/** The start tab's bonus balance tile: its view model's balance and last earning from the backend. */
@RunWith(RobolectricTestRunner::class)
class BonusBalanceTileTest {
    /**
     * A field initializer, so JUnit's fresh instance per test method gives every test its own
     * backend, which stopBackend shuts down afterwards.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Calls allModules().context() on each lookup and asks for the unnamed binding of the class;
     * type.cast throws ClassCastException if the bound value has another type.
     */
    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, null), false, null).value)

    /**
     * Blocks until both flows have left Loading: each round runs pending main-looper work and
     * sleeps 10 ms, for at most 300 rounds; on timeout it returns without failing, so the caller's
     * casts to Loaded or TransactionHistoryState fail instead.
     */
    private fun BonusBalanceViewModel.reloadAndWait() {
        reload()
        var waits = 0
        while ((balance.value == SubscriptionState.Loading || transactions.value == TransactionHistory.Loading) && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first and pre-order: a node's own Text entries come before its children's, and a node
     * without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Returns the view itself if it is a ComposeView, else the first match among a group's
     * children searched depth-first in child order; null for a leaf or when nothing matches.
     */
    private fun composeViewIn(view: View): ComposeView? = view as? ComposeView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeViewIn(group.getChildAt(it)) } }

    /** The tile as the start tab adds it: with nobody signed in, the balance fails and its card says so. */
    @Test
    fun withNobodySignedInTheTileShowsItsErrorCard() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(de.mineto.app.style.R.style.AppTheme) }.setup().get()
        val tile = BonusBalanceWidgetView(activity)
        activity.setContentView(tile)
        // Equality with this one-element list means the error text must be the only text shown.
        val error = listOf(activity.getString(resources.R.string.errorText))
        var shown: List<String> = emptyList()
        var waits = 0
        // Each round advances the main looper's clock by 20 ms and sleeps 10 ms; while the
        // ComposeView does not exist yet, shown keeps its last value.
        while (shown != error && waits++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            // The ComposeView's first child is taken as the Compose root to reach its semantics
            // owner.
            composeViewIn(tile)?.let { shown = texts((it.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
        }
        assertEquals(error, shown)
    }

    /** Signed in (the gateway sees the customer's token): the balance the transactions add up to, and the newest earning once. */
    @Test
    fun theBalanceComesFromTheBackendAndTheNewEarningIsShownOnce() {
        // For token t-1 the rows are EARN 500, BURN 200 and EARN 120, giving 500 − 200 + 120 =
        // 420; x-3 carries the latest date, so it is the newest EARN.
        val rows = backend.state.table("bonusTransactions")
        rows += mutableMapOf<String, Any?>("token" to "t-1", "id" to "x-1", "amount" to 500, "date" to "2026-11-02T10:00:00Z", "source" to "Markt", "type" to "EARN")
        rows += mutableMapOf<String, Any?>("token" to "t-1", "id" to "x-2", "amount" to 200, "date" to "2026-11-20T10:00:00Z", "source" to "Markt", "type" to "BURN")
        rows += mutableMapOf<String, Any?>("token" to "t-1", "id" to "x-3", "amount" to 120, "date" to "2026-12-01T10:00:00Z", "source" to "Markt", "type" to "EARN")
        // Puts the token t-1 on every request, matching the token column of the seeded rows.
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t-1").build()) }.build()
        val services = EnvironmentServiceFactory(Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create(resolve(Moshi::class.java))), EndpointConfig())
        val session = SignOnSessionProviderImpl().apply { onEvent(AuthState.LoginLaunch.BY_USER) }
        val statusMapper = BonusBalanceAccountStatusMapper()
        val repository = BonusBalanceRepository(
            BonusBalanceMapper(statusMapper), BonusBalanceActivationMapper(statusMapper),
            BonusTransactionsMapper(BalanceTransactionTypeMapper(), HouseholdTransactionTypeMapper()),
            BonusBalanceInteractor(services.create(BonusBalanceApi::class.java), services.create(BonusTransactionsApi::class.java), session, resolve(ConnectivityProvider::class.java)),
        )
        // All three loaders run on Dispatchers.IO, off the main looper, which is why reloadAndWait
        // has to poll.
        val viewModel = BonusBalanceViewModel(
            RepositoryLoader(Dispatchers.IO, repository), RepositoryRefresher(Dispatchers.IO, repository),
            BalanceLoader(Dispatchers.IO, repository, resolve(SyncApi::class.java)), TransactionGrouper(),
        )
        viewModel.reloadAndWait()
        assertEquals(420, ((viewModel.balance.value as SubscriptionState.Loaded).data.overview.balance))
        assertEquals(120, (viewModel.transactions.value as TransactionHistory.TransactionHistoryState).data)
        // A second reload over unchanged rows yields null, so the earning already reported is not
        // reported again.
        viewModel.reloadAndWait()
        assertEquals(null, (viewModel.transactions.value as TransactionHistory.TransactionHistoryState).data)
    }
}
