/*
 * Runs EComGalviRiaViewModel.checkAndSaveMarket over real use cases whose service interfaces are
 * answered by reflective proxies and a small BelreRaService object. Each test chooses what
 * selectMarket returns, drains the main looper, then reads the resulting Availability together
 * with the last value any proxy received through setAutoSync. A successful selection is expected
 * to give Available with auto-sync on, a USER_ERROR failure NotAvailable with auto-sync off, and a
 * NETWORK_ERROR failure no state and no setAutoSync call.
 */
package availability

import android.os.Looper
import app.auth2.Authenticator
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.fulfillment.OrderTypeChecker
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.session.SessionApi
import app.sync2.SyncService
import app.sync3.AutoSyncDisabler
import app.sync3.AutoSyncEnabler
import app.sync3.ConnectedPreferencesSync
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import connectivity.ConnectivityProvider
import galviria.BelreRaService
import kotlinx.coroutines.Dispatchers
import lornerex.LorneRexConfig
import lornerex.ObneRix
import network.connectivity.ConnectivityChecker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import java.lang.reflect.Proxy

/** The e-commerce market check as MainActivity runs it on resume, over the real use cases. */
@RunWith(RobolectricTestRunner::class)
class EComGalviRiaViewModelTest {

    private val market = SelectedEComMarketData(
        DeliveryMode.DELIVERY, FulfillmentType.DELIVERY, LocationType.DRIVE_IN,
        "50667", "50667", "m-1001", null, "Markt Am Hafen", null, "Köln",
    )
    /**
     * Last argument passed to setAutoSync on any proxy; null means it was never called. JUnit
     * creates a new test instance per method, so each test starts from null.
     */
    private var autoSync: Boolean? = null

    /** A Java interface answering the named calls (suspend ones get their Continuation last and answer at once). */
    private inline fun <reified T> answering(vararg answers: Pair<String, () -> Any?>): T {
        // Only the listed method names answer; any other call throws "unexpected call", so the
        // test fails on a call it did not plan for.
        val byName = answers.toMap()
        // setAutoSync is handled for every proxy built here: it records the flag and always
        // reports success.
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "setAutoSync" -> { autoSync = args[0] as Boolean; TransferResult.Success(ErrorType.SUCCESS, Unit) }
                else -> (byName[method.name] ?: error("unexpected call ${method.name}")).invoke()
            }
        } as T
    }

    private fun viewModel(selectMarket: TransferResult): EComGalviRiaViewModel {
        // Main.immediate as the use cases' dispatcher keeps their work on the main looper, which
        // checked drains with idle() before reading the state.
        val io = Dispatchers.Main.immediate
        val ok = TransferResult.Success(ErrorType.SUCCESS, Unit)
        val shop = answering<UserProfileStore>(
            "getCurrentAddress" to { market }, "updateAddress" to { ok }, "setNewsletterOptIn" to { ok },
        )
        // syncNotifications hands back the current autoSync value, so it reflects whatever
        // setAutoSync stored before it.
        val preferences = answering<SyncService>("syncNotifications" to { TransferResult.Success(ErrorType.SUCCESS, autoSync) })
        // selectMarket returns exactly the result the test passed in, the one input that differs
        // between the tests.
        val selection = object : BelreRaService {
            override suspend fun selectMarket(serviceSelection: app.selectedmarket.ServiceSelection) = selectMarket
        }
        val config = answering<Authenticator>("authenticate" to { TransferResult.Success(ErrorType.SUCCESS, LorneRexConfig(false, ObneRix(0, 0, 0, ""))) })
        val session = answering<SessionApi>("fetchToken" to { ok })
        val connectivity: ConnectivityProvider = ConnectivityChecker(RuntimeEnvironment.getApplication())
        return EComGalviRiaViewModel(
            FulfilmentResolver(io, shop), ShopInteractor(io, shop, selection, session, config),
            AutoSyncEnabler(io, preferences), ConnectedPreferencesSync(io, preferences, connectivity),
            AutoSyncDisabler(io, preferences), OrderTypeChecker(shop),
        )
    }

    /**
     * Starts the check with false, runs the posted work to completion, and returns the state; null
     * means the check set no state.
     */
    private fun checked(selectMarket: TransferResult): Availability? =
        viewModel(selectMarket).run {
            checkAndSaveMarket(false)
            shadowOf(Looper.getMainLooper()).idle()
            state.value
        }

    @Test
    fun savedMarketTurnsAutoSyncOnAndIsAvailable() {
        assertEquals(Availability.Available, checked(TransferResult.Success(ErrorType.SUCCESS, market)))
        assertEquals(true, autoSync)
    }

    @Test
    fun marketTheShopRejectsTurnsAutoSyncOffAndIsNotAvailable() {
        assertEquals(Availability.NotAvailable, checked(TransferResult.Failure(ErrorType.USER_ERROR, TransferError("no delivery here"))))
        assertEquals(false, autoSync)
    }

    @Test
    fun otherFailuresLeaveTheStateAlone() {
        // A network failure is expected to leave both the state and autoSync at null.
        assertEquals(null, checked(TransferResult.Failure(ErrorType.NETWORK_ERROR, TransferError("offline"))))
        assertEquals(null, autoSync)
    }
}
