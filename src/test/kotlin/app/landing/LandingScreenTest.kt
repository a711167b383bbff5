/*
 * Drives the bonus landing composable inside a Robolectric activity and reads what it shows
 * through the Compose semantics tree, not through a Compose test rule. Helpers gather texts and
 * clickable nodes recursively, find the first Compose root in a view hierarchy, and poll a
 * condition while advancing the main looper. The test first waits for the account lookup and then
 * renders the screen. It checks the opt-in text, the first benefit header and the privacy URL,
 * then clicks opt-in and waits for the failure dialog. Finally it checks the subscription state
 * and the backend's bonus account table.
 */
package app.landing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.landing.composable.LandingScreen
import app.navigation3.AppNavigator
import app.push.subscription.SubscriptionUiState
import backend.ShopBackend
import calrotor.ServiceUrlProvider
import core.CoreApplication
import environment.EnvironmentUrls
import login.navigation.LoginGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qualifier.QualifierFactory
import quadetia.QuadeTiaTracker
import java.time.Duration

/**
 * The bonus programme's landing screen with the app's subscription state and login guard: it shows its benefit pages
 * and the opt-in button once the state is known; joining with nobody signed in is refused by the backend and the
 * screen offers retry or close.
 */
@RunWith(RobolectricTestRunner::class)
class LandingScreenTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Resolves the ViewModel binding qualified by the given class from CoreApplication's
     * component; the !! fails the test with a NullPointerException if the binding yields null.
     */
    private fun viewModel(type: Class<*>): Any =
        ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(ViewModel::class.java, QualifierFactory.create(type, null))).value!!

    /**
     * Depth-first: a node's own Text entries come before its children's, and a node without a Text
     * property adds nothing because of orEmpty.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * A clickable node is listed and its descendants are still searched, so nested clickables all
     * appear, parents before children.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap(::clickables)

    /**
     * Returns the first Compose root found depth-first through child views, or null when the
     * hierarchy holds none.
     */
    private fun rootIn(view: View): SemanticsNode? = (view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootIn(group.getChildAt(it)) } }

    /**
     * shown is evaluated only to build the failure message, so it may be costly or null.
     */
    private fun waitFor(what: String, shown: () -> Any?, check: () -> Boolean) {
        // The limit is wall-clock time, 60 seconds from the first call.
        val deadline = System.currentTimeMillis() + 60_000
        while (!check()) {
            // Fails with the current shown value once the deadline has passed and the check is
            // still false.
            assertTrue("timed out waiting for $what: ${shown()}", System.currentTimeMillis() < deadline)
            // Advancing the looper's clock by 50 ms runs main-thread work that comes due. The real
            // 20 ms sleep gives other threads time to finish their part.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun optingInWithNobodySignedInIsRefusedAndOffersRetry() {
        // The theme is set on the activity before setup runs onCreate, so it is in place when the
        // activity's views are created.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(de.mineto.app.style.R.style.AppTheme) }.setup().get()
        val urls = ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(EnvironmentUrls::class.java, null)).value as EnvironmentUrls
        // Unlike the other two view models, this one is built directly from the component's URLs
        // rather than resolved.
        val landing = LandingViewModel(ServiceUrlProvider(urls))
        val subscription = viewModel(BonusSubscriptionSharedViewModel::class.java) as BonusSubscriptionSharedViewModel
        val guard = viewModel(LoginGuard::class.java) as LoginGuard
        // As MainActivity does at its start: the account is looked up; nobody signed in, so the landing pages show.
        subscription.refreshBonusAccount()
        // Polls until the subscription state has left Loading; the screen is composed only after
        // that.
        waitFor("the account lookup", { subscription.state.value }) { subscription.state.value != SubscriptionUiState.Loading }
        val view = ComposeView(activity).apply {
            setContent {
                // The navigator wraps a fresh NavController with no graph set in this test.
                LandingScreen(AppNavigator(NavController(activity)), landing, subscription, guard, QuadeTiaTracker())
            }
        }
        // Attaching the ComposeView as content lets its composition run when the looper is
        // advanced.
        activity.setContentView(view)
        val optIn = activity.getString(resources.R.string.optInButtonText)
        // True only when a Compose root exists and its texts contain the opt-in label; == true
        // turns the missing-root null into false.
        waitFor("the landing pages", { subscription.state.value to rootIn(view)?.let(::texts) }) { rootIn(view)?.let { optIn in texts(it) } == true }
        val shown = texts(rootIn(view)!!)
        assertTrue(shown.toString(), activity.getString(resources.R.string.landing_benefit_1_header) in shown)
        assertEquals(urls.privacyUrl, landing.state.value.legalTextsData.privacyPolicyUrl)

        // single throws unless exactly one clickable node's texts include the label. Because texts
        // includes descendants, a clickable ancestor holding the same label would also match and
        // make this fail.
        clickables(rootIn(view)!!).single { optIn in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        val failed = activity.getString(resources.R.string.subscriptionFailedTitle)
        // The dialog lives in its own window, so its Compose root is searched in the dialog's
        // decor view rather than in the activity's view.
        waitFor("the failed-subscription dialog", { subscription.state.value to ShadowDialog.getLatestDialog() }) {
            ShadowDialog.getLatestDialog()?.window?.decorView?.let(::rootIn)?.let { failed in texts(it) } == true
        }
        // After the wait succeeded, the latest dialog and its root are taken to be present; the !!
        // fails otherwise.
        val dialog = texts(ShadowDialog.getLatestDialog().window!!.decorView.let(::rootIn)!!)
        assertTrue(dialog.toString(), dialog.containsAll(listOf(activity.getString(resources.R.string.subscriptionFailedRetry), activity.getString(resources.R.string.subscriptionFailedClose))))
        // The refused join leaves the state unsubscribed, with the bottom navigation bar hidden.
        assertEquals(SubscriptionUiState.Unsubscribed(showBottomNavigationBar = false), subscription.state.value)
        // No row in the backend's bonusAccounts table confirms the join was not stored.
        assertEquals(0, backend.state.table("bonusAccounts").size)
    }
}
