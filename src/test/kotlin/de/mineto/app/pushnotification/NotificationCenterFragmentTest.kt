/*
 * Robolectric tests that start MainActivity against a ShopBackend and reach the notification
 * centre in one of two ways: through the drawer's auth item, or through the offers tab's top-bar
 * action and the topic sheet. Topic switches are found and tapped through Compose semantics. root
 * finds a fragment's Compose root, and clickables, switches, texts and describes search the tree
 * below it depth first. The effect of a tap is read back from the Batch user's tags under
 * BATCH_THEMATIC_OPTINS. Every wait goes through settle, and screen keeps the activity's
 * controller so the @After hook can take the activity down before the backend stops.
 */
package de.mineto.app.pushnotification

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.res.KatanaApplication
import app.push.PushNotificationRepositoryImpl.Companion.BATCH_THEMATIC_OPTINS
import backend.ShopBackend
import com.batch.android.Batch
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.pushnotification.common.view.NotificationBottomSheetFragment
import de.mineto.app.pushnotification.overview.view.NotificationCenterFragment
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The notification centre (the push topics with their switches), opened from the side drawer's entry, and a topic's sheet. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterFragmentTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own backend, and
     * stopBackend stops it.
     */
    private val backend = ShopBackend.start()

    /**
     * Set by whichever helper builds the activity, so teardown can pause, stop and destroy it; the
     * safe calls skip teardown if a test built none.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Lets the frames Compose still has scheduled run, so the next test's compositions aren't held up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Each round advances the paused main looper's clock by 50 ms and runs what falls due, then
     * checks done, then sleeps 20 ms of real time so background threads can progress. It returns
     * quietly after 60 s of real time, so callers that need the condition assert it afterwards.
     * settle { true } runs exactly one 50 ms round and no sleep.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * A missing tag collection reads as an empty set; toSet makes the result comparable with setOf
     * and emptySet in the asserts.
     */
    private fun optins(): Set<String> = Batch.User.data().tags[BATCH_THEMATIC_OPTINS].orEmpty().toSet()

    /** Starts the app with the current offers subscribed and taps the drawer's notifications entry. */
    private fun openFromDrawer(): Pair<MainActivity, NotificationCenterFragment> {
        // Starts with no tags and stores currentoffers as the only opt-in before the activity is
        // built. With the permission granted, the centre's switch is expected to show On.
        Batch.User.data().tags.clear()
        Batch.User.editor().addTag(BATCH_THEMATIC_OPTINS, "currentoffers").save()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        // performIdentifierAction does nothing for an item the menu does not contain yet, so the
        // wait for authItem comes first.
        settle { activity.navigationView.menu.findItem(R.id.authItem) != null }
        activity.navigationView.menu.performIdentifierAction(R.id.authItem, 0)
        settle { activity.navController.currentDestination?.id == R.id.notification_center_destination }
        // settle never fails on timeout, so this assert is what fails the test if the navigation
        // did not happen.
        assertEquals(R.id.notification_center_destination, activity.navController.currentDestination?.id)
        return activity to shown(activity) as NotificationCenterFragment
    }

    /**
     * The last fragment in the nav host's child manager is the topmost one; for the topic-sheet
     * destination this is the sheet itself (see the cast at 156).
     */
    private fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * A Compose root yields its unmerged root node, so each switch and clickable keeps its own
     * node instead of being merged into its parent. Any other view is treated as a ViewGroup and
     * searched through its first child that is a Compose root or a ViewGroup, recursively. A plain
     * view throws ClassCastException, and a group with no such child throws
     * NoSuchElementException.
     */
    private fun root(view: View): SemanticsNode = (view as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (0 until (view as ViewGroup).childCount).map { view.getChildAt(it) }.first { it is ViewRootForTest || it is ViewGroup }.let { root(it) }

    private fun root(fragment: Fragment): SemanticsNode = root(fragment.requireView())

    /**
     * Parents come before their children and siblings stay in tree order; the offer-alarm lookup
     * at 154 depends on this order.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    /**
     * ContentDescription is a list of strings, so contains needs one entry to equal description
     * exactly. The node's whole subtree is searched.
     */
    private fun describes(node: SemanticsNode, description: String): Boolean =
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true || node.children.any { describes(it, description) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * config[...] throws if the node has no OnClick, and !! throws if the action carries no
     * lambda.
     */
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    private fun switches(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }) + node.children.flatMap { switches(it) }

    /**
     * Gives the states in the same depth-first order as switches, so a single-switch screen yields
     * a one-element list.
     */
    private fun states(fragment: Fragment) = switches(root(fragment)).map { it.config[SemanticsProperties.ToggleableState] }

    private fun topicsShown(fragment: NotificationCenterFragment): List<String> {
        // Waits for both the topic label and at least one switch, because the label can appear
        // before the switch.
        settle { "Aktuelle Aktionen" in LaunchApp.composeTexts(fragment.requireView()) && switches(root(fragment)).isNotEmpty() }
        return LaunchApp.composeTexts(fragment.requireView())
    }

    @Test
    fun theDrawersEntryListsTheTopicsAndASwitchUnsubscribesAndSubscribesOne() {
        // Granting POST_NOTIFICATIONS on the application shadow before the activity exists lets
        // the stored opt-in show as On.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (_, centre) = openFromDrawer()
        val texts = topicsShown(centre)
        assertTrue(texts.toString(), texts.containsAll(listOf("Notifications", "Aktuelle Aktionen")))
        // The stored opt-in marks the current offers (the only topic while nobody is signed in).
        assertEquals(listOf(ToggleableState.On), states(centre))

        // single() fails the test if there is more than one switch. This first tap removes the
        // current offers' opt-in.
        switches(root(centre)).single().click()
        settle { "currentoffers" !in optins() }
        // Comparing the whole set, not just the absence of currentoffers, also shows that the tap
        // added no other tag.
        assertEquals(emptySet<String>(), optins())
        switches(root(centre)).single().click()
        settle { "currentoffers" in optins() }
        assertEquals(setOf("currentoffers"), optins())
    }

    @Test
    fun withoutThePermissionTheSwitchesStayOffAndATapAsksForIt() {
        // Unlike the other two tests, this one grants no POST_NOTIFICATIONS.
        val (activity, centre) = openFromDrawer()
        topicsShown(centre)
        assertEquals(listOf(ToggleableState.Off), states(centre))
        // The request recorded before the tap; the wait below compares by reference (!==) to
        // detect a newer request object.
        val asked = shadowOf(activity).lastRequestedPermission

        switches(root(centre)).single().click()
        settle { shadowOf(activity).lastRequestedPermission !== asked }
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // The tap only asked for the permission: no opt-in was stored and the switch stayed Off.
        assertEquals(emptySet<String>(), optins())
        assertEquals(listOf(ToggleableState.Off), states(centre))
    }

    @Test
    fun theOffersTabsOfferAlarmOpensTheTopicsSheetWhoseSwitchSubscribesAndLeadsToTheCentre() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No opt-ins, so the sheet's switch starts Off.
        Batch.User.data().tags.clear()
        // Resolves the object bound to GalviRia's key from the Katana component and calls
        // selectMarket with m-1002, blocking until it returns and before the activity is built.
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        settle { true }
        activity.bottomNavigationView.selectedItemId = R.id.offers
        settle { "Markt Nordpark" in LaunchApp.composeTexts(activity.window.decorView) }
        // The offer alarm: the top bar's action just before the shopping list's.
        val actions = clickables(root(shown(activity)))
        // If no clickable describes "Shopping list", indexOfFirst gives -1 and the index -2
        // throws. Because describes searches subtrees and parents come first in the list, the
        // first match is the outermost clickable holding that description.
        actions[actions.indexOfFirst { describes(it, "Shopping list") } - 1].click()
        settle { activity.navController.currentDestination?.id == R.id.batchPushTopicDestination }
        // The cast fails the test if the destination's fragment is not the topic sheet.
        val sheet = shown(activity) as NotificationBottomSheetFragment
        settle { switches(root(sheet)).isNotEmpty() }
        assertTrue(LaunchApp.composeTexts(sheet.requireView()).containsAll(listOf("Current offers", "More notifications")))
        assertEquals(listOf(ToggleableState.Off), states(sheet))

        switches(root(sheet)).single().click()
        settle { "currentoffers" in optins() }
        assertEquals(setOf("currentoffers"), optins())

        // texts compares whole text entries, so this picks the first clickable, in tree order,
        // whose subtree has exactly "More notifications".
        clickables(root(sheet)).first { "More notifications" in texts(it) }.click()
        settle { activity.navController.currentDestination?.id == R.id.notification_center_destination }
        assertEquals(R.id.notification_center_destination, activity.navController.currentDestination?.id)
    }
}
