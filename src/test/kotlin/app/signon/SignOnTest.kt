/*
 * Covers the sign-on session: the app component's session state at start and after the session is
 * cleared, and the session provider's handling of login launches and of actions outside a login
 * step. It also covers the one-time automatic logout flag after a login data refresh, and the
 * authenticator that logs out after repeated 401 answers. Some tests use the app's component;
 * others build the provider directly.
 */
package app.signon

import app.auth.AccessTokenAuthenticator
import app.concurrent2.success
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import signon.SignOnServiceStandIn
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.session2.SessionApi
import core.CoreApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import signin.LoginDataReader
import signin.LoginDataRefresher
import signin.SignInCoordinator
import viewmodel.BonusViewModel

@RunWith(RobolectricTestRunner::class)
class SignOnTest {

    /**
     * Resolves anew on each call. The first test reads the cleared state through a second resolve,
     * so it depends on the component returning the same session object.
     */
    private inline fun <reified T> resolve(): T =
        ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(T::class.java, null)).value as T

    @Test
    fun sessionStartsLoadingAndIsLoggedOutOnceTheStartClearsIt() {
        val session = resolve<BonusViewModel>()
        assertEquals(AuthState.LoginLoading, session.state.value)
        // MainActivity.onCreate clears the sign-on state; without an authorized state that logs out.
        runBlocking { resolve<SessionApi>().clearSession() }
        assertEquals(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.INITIAL), resolve<BonusViewModel>().state.value)
    }

    @Test
    fun aSecondLoginLaunchDuringALoginStepIsIgnored() {
        val session = SignOnSessionProviderImpl()
        session.onEvent(AuthState.LoginLaunch.AUTO)
        // BY_USER arrives while the AUTO step is running and leaves the state unchanged.
        session.onEvent(AuthState.LoginLaunch.BY_USER)
        assertEquals(AuthState.LoginStep.LoginStepStarted(AuthState.LoginLaunch.AUTO), session.state.value)
    }

    @Test
    fun actionsNeedALoginStep() = runBlocking {
        val session = SignOnSessionProviderImpl()
        var ran = false
        // A fresh provider has had no login event, so the action is refused with a Failure and its
        // block never runs.
        val result = session.runAction { ran = true; TransferResult.success(Unit) }
        assertTrue(result is TransferResult.Failure)
        assertFalse(ran)
    }

    @Test
    fun automaticLogoutInfoOnlyAfterALoginAndOnlyOnce() = runBlocking {
        // signIn's flag is false before any refresh, true after the login data refresh, and false
        // again once that data has been read.
        assertEquals(false, (resolve<SignInCoordinator>().signIn() as TransferResult.Success).data)
        resolve<LoginDataRefresher>().refresh()
        assertEquals(true, (resolve<SignInCoordinator>().signIn() as TransferResult.Success).data)
        resolve<LoginDataReader>().read()
        assertEquals(false, (resolve<SignInCoordinator>().signIn() as TransferResult.Success).data)
    }

    @Test
    fun theEighthUnauthorizedAnswerInARowLogsOutByTheApi() {
        val session = SignOnSessionProviderImpl()
        val service = SignOnServiceStandIn(session, org.robolectric.RuntimeEnvironment.getApplication())
        // The authenticator counts the 401s of a ready (signed-in) session only.
        val signedIn = object : SessionApi by service { override fun isReady() = true }
        val authenticator = AccessTokenAuthenticator(signedIn, session, service)
        val unauthorized = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
        // Each of the first seven 401s gets a retry request back. The eighth gets null and moves
        // the provider to a completed logout launched by the API.
        repeat(7) { assertNotNull(authenticator.authenticate(null, unauthorized)) }
        assertNull(authenticator.authenticate(null, unauthorized))
        assertEquals(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_API), session.state.value)
    }
}
