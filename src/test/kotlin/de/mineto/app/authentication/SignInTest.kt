/*
 * Drives MainActivity against a ShopBackend seeded with one customer, signing in through the
 * drawer or the login page. Each test reads the outcome from the activity-scoped AuthViewModel's
 * uiState, the drawer header and the backend's signOnSessions table. Every test calls start first,
 * then signInFromTheDrawer or completeSignIn. Sign-in crosses real HTTP calls and the main looper,
 * so each check is preceded by idleUntil on the same condition.
 */
package de.mineto.app.authentication

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.auth4.AuthViewModel
import app.login2.AuthState
import app.navigation6.NavDestinationIds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.settleMainLooper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import de.mineto.app.R
import de.mineto.app.authentication.login.view.SolsaNiaFragment
import de.mineto.app.authentication.relogin.view.ReLoginBottomSheetFragment
import org.robolectric.shadows.ShadowChoreographer

/** Signing in and out from the side drawer, through the app's AppAuth flow and the sign-on stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The only customers row; its loginName and password are what the sign-in forms send, and the
     * business test's single() relies on it being alone.
     */
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "u-1", "customerNumber" to "4711",
            "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs")
    }

    /**
     * Set by start so the After step can tear down the activity the test built; it stays null if a
     * test fails before launching.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // The screen goes first, then the backend, and settleMainLooper runs last so work posted
        // by either teardown is drained before the next test.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Launches MainActivity through create, start and resume, then drains the looper once. The
     * AuthViewModel comes from the activity's own ViewModelProvider, so it is the instance scoped
     * to that activity.
     */
    private fun start(): Pair<MainActivity, AuthViewModel> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to ViewModelProvider(activity)[AuthViewModel::class.java]
    }

    @Test
    fun aCustomerSignsInFromTheDrawerAndOutAgain() {
        val (activity, auth) = start()
        val header = activity.navigationView.header

        activity.signInFromTheDrawer(backend, mapOf("username" to "kim@example.org", "password" to "secret"))
        // Sign-in completes asynchronously after the redirect, so the state is polled. If it never
        // arrives within idleUntil's minute, the cast on the next line throws.
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete }
        assertEquals("Kim", (auth.uiState().value as AuthState.LoginStep.LoginStepComplete).user.firstName)
        idleUntil { header.loadedUserContainer.isVisible }
        assertTrue(header.loadedUserContainer.isVisible)
        // One sign-in leaves exactly one provider session row.
        assertEquals(1, backend.state.table("signOnSessions").size)

        // Logout asks for confirmation first: the latest dialog must be an AlertDialog, and its
        // positive button confirms.
        header.logoutButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { auth.uiState().value == AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER) }
        assertEquals(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER), auth.uiState().value)
        // The header switches containers only once the state reaches the view, so it is polled
        // separately from the state.
        idleUntil { header.loggedOutContainer.isVisible }
        assertTrue(header.loggedOutContainer.isVisible)
        // The logout ended the session at the provider.
        assertTrue(backend.state.table("signOnSessions").isEmpty())
    }

    @Test
    fun aBusinessCustomerSignedInSeesTheEInvoiceNoticeOnTheDrawersAboutEntry() {
        // Marks the seeded customer as a business customer before launch; single() throws if the
        // table holds more or fewer rows than one.
        backend.state.table("customers").single()["type"] = "BUSINESS"
        val (activity, auth) = start()
        // The notice's remote switch (remote config), on.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("e_invoice_info_enabled" to true))
        // setDefaultsAsync returns a Task, and waiting for completion puts the flag in place
        // before the about item is checked.
        idleUntil { defaults.isComplete }
        // The notice is the about item's action view; this is null both when the item is missing
        // and when it has no action view.
        fun notice() = activity.navigationView.menu.findItem(NavDestinationIds.aboutItem)?.actionView
        // While signed out, no notice shows even with the switch on.
        assertEquals(null, notice())

        activity.signInFromTheDrawer(backend, mapOf("username" to "kim@example.org", "password" to "secret"))
        // Both conditions are polled together, since the notice can appear after the login state
        // completes.
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete && notice() != null }
        assertTrue(notice() != null)
    }

    @Test
    fun aNewCustomerRegistersAtTheProviderAndIsSignedIn() {
        val (activity, auth) = start()

        // This username has no customers row, and the form adds the names that the new user is
        // then expected to carry.
        activity.signInFromTheDrawer(backend, mapOf("username" to "alex@example.org", "password" to "pw", "firstName" to "Alex", "lastName" to "Roth"))
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete }
        assertEquals("Alex", (auth.uiState().value as AuthState.LoginStep.LoginStepComplete).user.firstName)
    }

    /**
     * Collects every semantics node, depth first, from each Compose root in the view tree under
     * root. It takes the first node whose text matches exactly, climbs its parents to one with an
     * OnClick action, and invokes it. If the text is missing or no ancestor is clickable, the !!
     * throws, which lets callers retry inside runCatching.
     */
    private fun clickText(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(root)
        // In the unmerged tree the text sits on a leaf, often below the clickable node, hence the
        // climb.
        var node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aSessionEndedAtTheProviderShowsTheReLoginSheetAndSigningInAgainRestoresIt() {
        // The login page's loading animation runs for ever: frames come one vsync apart, so idling ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val (activity, auth) = start()
        // The activity must hold exactly one NavHostFragment; its child fragment manager is where
        // the sheet and the login page appear.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        activity.signInFromTheDrawer(backend, mapOf("username" to "kim@example.org", "password" to "secret"))
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete }

        // The provider revokes the session's refresh token: the shop refuses its access token from now
        // on, and the loyalty tab's calls are answered 401 until the authenticator logs the session out.
        val refreshToken = backend.state.table("signOnSessions").single()["refreshToken"] as String
        // Sent on the test thread and closed at once; only the effect on the backend counts.
        OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/revoke")
            .post(FormBody.Builder().add("token", refreshToken).build()).build()).execute().close()
        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        // Waits until the sheet also has its view, since its dialog window is needed for the
        // click.
        idleUntil { host.childFragmentManager.fragments.any { it is ReLoginBottomSheetFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ReLoginBottomSheetFragment>().single()
        // The logout forced by the refused token is asserted with the BY_USER launch value, as the
        // state reports it.
        idleUntil { auth.uiState().value == AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER) }
        assertEquals(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER), auth.uiState().value)

        // Signing in again: the sheet opens the login page, which starts the sign-in.
        idleUntil { runCatching { clickText(sheet.dialog!!.window!!.decorView, "Sign in again") }.isSuccess }
        // The login page on top of the host's stack is the one that starts the authorization
        // request completeSignIn looks for.
        idleUntil { host.childFragmentManager.fragments.lastOrNull() is SolsaNiaFragment }
        // completeSignIn rather than signInFromTheDrawer, because the login page already started
        // the request; only the provider step and the redirect remain.
        activity.completeSignIn(backend, mapOf("username" to "kim@example.org", "password" to "secret"))
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete }
        assertEquals("Kim", (auth.uiState().value as AuthState.LoginStep.LoginStepComplete).user.firstName)
        // After signing in again, exactly one session row is present.
        assertEquals(1, backend.state.table("signOnSessions").size)
    }
}
