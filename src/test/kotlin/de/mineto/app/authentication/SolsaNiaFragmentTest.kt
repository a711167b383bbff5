package de.mineto.app.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation3.AppNavigator
import de.mineto.app.authentication.relogin.view.ReLoginBottomSheetFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.login.view.SolsaNiaFragment
import de.mineto.app.settleMainLooper
import java.time.Duration
import net.openid.appauth.AuthorizationManagementActivity
import login.navigation.LoginGuard
import login.navigation.LoginViewModel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The login page (the login graph's start), as a screen that needs a signed-in customer opens it. */
@RunWith(RobolectricTestRunner::class)
class SolsaNiaFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    // The login page's loading animation runs for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stopBackend() {
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun theLoyaltyTabSignedOutOpensTheLoginPageWhichStartsTheSignIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = { activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull() }

        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idleUntil { shown() is SolsaNiaFragment }

        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.destination, entry.destination.id)
        assertEquals(R.id.loyaltyPointsOverview, entry.arguments?.getInt("navDestination"))
        // Signed out, the page starts the sign-in at once: AppAuth's authorization activity.
        var request: Intent? = null
        // The sign-in request: the activity started for a result that is AppAuth's authorization activity.
        idleUntil {
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.intent?.also { request = it } != null
        }
        assertEquals(AuthorizationManagementActivity::class.java.name, request!!.component!!.className)
        // The browser is left without signing in: AppAuth hands back the cancelled flow, which the
        // page shows as its error with the retry.
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        authorization.pause().resume()
        val returned = shadowOf(authorization.get())
        shadowOf(activity).receiveResult(request, returned.resultCode, returned.resultIntent)
        val login = ViewModelProvider(activity)[LoginGuard::class.java] as LoginViewModel
        idleUntil { login.state.value == LoginViewModel.LoginState.AuthConfigError }
        assertEquals(LoginViewModel.LoginState.AuthConfigError, login.state.value)
        assertTrue(shown() is SolsaNiaFragment)
    }

    private fun clickText(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(root)
        var node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun afterAnAutomaticLogoutTheSheetLeadsToTheLoginPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

        // What MainActivity does on the automatic-logout event.
        AppNavigator(activity.navController).legalPage.showLogoutInfo()
        idleUntil { host.childFragmentManager.fragments.any { it is ReLoginBottomSheetFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ReLoginBottomSheetFragment>().single()
        idleUntil { runCatching { clickText(sheet.dialog!!.window!!.decorView, "Sign in again") }.isSuccess }

        idleUntil { host.childFragmentManager.fragments.lastOrNull() is SolsaNiaFragment }
        assertEquals(R.id.destination, activity.navController.currentDestination?.id)
    }
}
