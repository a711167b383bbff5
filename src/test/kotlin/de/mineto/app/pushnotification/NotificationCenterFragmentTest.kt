package de.mineto.app.pushnotification

import android.Manifest
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.fragment.NavHostFragment
import app.push.PushNotificationRepositoryImpl.Companion.BATCH_THEMATIC_OPTINS
import backend.ShopBackend
import com.batch.android.Batch
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.pushnotification.overview.view.NotificationCenterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The notification centre (the push topics with their switches), opened from the side drawer's entry. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() {
        // Lets the frames Compose still has scheduled run, so the next test's compositions aren't held up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        backend.stop()
    }

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun optins(): Set<String> = Batch.User.data().tags[BATCH_THEMATIC_OPTINS].orEmpty().toSet()

    /** Starts the app with the current offers subscribed and taps the drawer's notifications entry. */
    private fun openFromDrawer(): Pair<MainActivity, NotificationCenterFragment> {
        Batch.User.data().tags.clear()
        Batch.User.editor().addTag(BATCH_THEMATIC_OPTINS, "currentoffers").save()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { activity.navigationView.menu.findItem(R.id.authItem) != null }
        activity.navigationView.menu.performIdentifierAction(R.id.authItem, 0)
        settle { activity.navController.currentDestination?.id == R.id.notification_center_destination }
        assertEquals(R.id.notification_center_destination, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return activity to host.childFragmentManager.fragments.last() as NotificationCenterFragment
    }

    private fun root(fragment: NotificationCenterFragment): SemanticsNode =
        ((fragment.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode

    private fun switches(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }) + node.children.flatMap { switches(it) }

    private fun states(fragment: NotificationCenterFragment) = switches(root(fragment)).map { it.config[SemanticsProperties.ToggleableState] }

    private fun topicsShown(fragment: NotificationCenterFragment): List<String> {
        settle { "Aktuelle Aktionen" in LaunchApp.composeTexts(fragment.requireView()) && switches(root(fragment)).size == 2 }
        return LaunchApp.composeTexts(fragment.requireView())
    }

    @Test
    fun theDrawersEntryListsTheTopicsAndASwitchSubscribesOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (_, centre) = openFromDrawer()
        val texts = topicsShown(centre)
        assertTrue(texts.toString(), texts.containsAll(listOf("Notifications", "Deine Einkäufe", "Aktuelle Aktionen")))
        // The stored opt-in marks the current offers.
        assertEquals(listOf(ToggleableState.Off, ToggleableState.On), states(centre))

        switches(root(centre)).first().config[SemanticsActions.OnClick].action!!.invoke()
        settle { "mypurchases" in optins() && backend.state.table("pushSubscriptions").isNotEmpty() }
        assertEquals(setOf("currentoffers", "mypurchases"), optins())
        // The purchases topic brings the backend's loyalty points notifications along.
        assertEquals(listOf("marketing_notifications_loyalty_points"), backend.state.table("pushSubscriptions").map { it["topic"] })
    }

    @Test
    fun withoutThePermissionTheSwitchesStayOffAndATapAsksForIt() {
        val (activity, centre) = openFromDrawer()
        topicsShown(centre)
        assertEquals(listOf(ToggleableState.Off, ToggleableState.Off), states(centre))
        val asked = shadowOf(activity).lastRequestedPermission

        switches(root(centre)).first().config[SemanticsActions.OnClick].action!!.invoke()
        settle { shadowOf(activity).lastRequestedPermission !== asked }
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(optins().toString(), "mypurchases" !in optins())
        assertEquals(listOf(ToggleableState.Off, ToggleableState.Off), states(centre))
    }
}
