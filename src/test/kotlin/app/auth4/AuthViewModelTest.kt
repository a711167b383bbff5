/*
 * Tests AuthViewModel's state changes by resolving it from a Katana component built from the
 * domain and presentation modules plus a module of reflective proxies whose calls all fail.
 * awaitState runs the Robolectric main looper and polls uiState, so each test drives the view
 * model and then waits for an end state.
 */
package app.auth4

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.cart.CartRepository2
import app.concurrent2.failure
import app.coroutines.SuspendingSource
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.sync.SyncApi
import basket.BasketStateProvider
import app.res.KatanaApplication
import domain.DomainModule
import household.BonusHouseholdRepository
import java.lang.reflect.Proxy
import loyalty.LoyaltyPointsDataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.PresentationModule
import profile.UserProfileStore
import qualifier.QualifierFactory
import viewmodel.BonusViewModel

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {

    /** The repositories other parts bind (user, points, bonus account, shop state, basket, slots, consents, household): every call fails. */
    private inline fun <reified T> unbound(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            // A proxy returning null for a primitive return type would throw, so boolean, int and
            // long methods get false, 0 and 0L.
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            // Methods declared to return Object get a failed TransferResult naming the interface;
            // every other return type gets null.
            Any::class.java -> TransferResult.failure(IllegalStateException("${T::class.java.simpleName} not bound"))
            else -> null
        }
    } as T

    private val app: Component = KatanaApplication.component()

    /**
     * Keys missing from these three modules are resolved from app.
     */
    private val component: Component = Component(
        listOf(DomainModule.create(), PresentationModule.create(), Module {
            factory { unbound<SyncApi>() }
            factory { unbound<LoyaltyPointsDataRepository>() }
            factory { unbound<SuspendingSource>() }
            factory { unbound<UserProfileStore>() }
            factory { unbound<BasketStateProvider>() }
            factory { unbound<ApiClient2>() }
            factory { unbound<CartRepository2>() }
            factory { unbound<BonusHouseholdRepository>() }
        }),
        listOf(app)
    )

    /** As MainActivity resolves it. */
    private val viewModel = ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(AuthViewModel::class.java, null), null, null), false, null).value as AuthViewModel

    private fun awaitState(expected: AuthState) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns at the first match, so states passed through between polls are never
            // checked.
            if (viewModel.uiState().value == expected) return
            Thread.sleep(20)
        }
        // After 100 rounds of idling and 20 ms sleeps, this fails showing the last state seen.
        assertEquals(expected, viewModel.uiState().value)
    }

    @Test
    fun loggedOutOnceTheStartClearsTheState() {
        // Checked before the looper runs, so this is the state the view model starts in.
        assertEquals(AuthState.LoginLoading, viewModel.uiState().value)
        viewModel.clearState()
        awaitState(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.INITIAL))
    }

    @Test
    fun logoutEndsTheSessionAsTheUsersLogout() {
        (ComponentContext.resolve(app.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        // The AUTO login event is sent to the BonusViewModel from app first; the expected end
        // state still records the launch as BY_USER.
        viewModel.logout()
        awaitState(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER))
    }

    @Test
    fun anUnansweredSignInEndsWithoutConfigAndFollowsNoLink() {
        var followed: String? = null
        // The callback stores any link the view model follows; the intent carries only a data URI.
        viewModel.handleResult(Intent().setData(Uri.parse("app://offers")), { followed = it })
        awaitState(AuthState.LogoutState.LogoutNoConfig)
        // With every repository failing, no link is followed.
        assertNull(followed)
    }
}
