/*
 * Checks that the mission teaser on the bonus overview opens the mission details. The backend
 * starts from the seed plus one revenue mission and Kim's progress on it; the test signs in, opens
 * the overview, clicks the teaser's card, waits for the mission_details destination and asserts on
 * the texts of one node of MissionDetailsFragment. Teardown stops the activity before the backend.
 */
package de.mineto.app.bonus.mission.details.view

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.click
import de.mineto.app.bonus.coupon.view.PrivoZoFragment
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.texts
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import feature.FeatureSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The current mission's details (MissionDetailsFragment at mission_details), opened from the bonus overview's mission teaser. */
@RunWith(RobolectricTestRunner::class)
class MissionDetailsFragmentTest {
    /** The seed's missions (a pick mission) and a current revenue mission of three goals; Kim, a member, has collected 120 € of it. */
    private val backend = ShopBackend.loadSeed().let { seed ->
        val revenueMission = mapOf(
            "missionId" to "ms-4001", "missionType" to "REVENUE", "imageUrl" to null, "validFromDays" to -3, "validUntilDays" to 7,
            "text" to mapOf(
                "additionalNote" to "Nur online", "headline" to "Sammle Umsatz", "maxReward" to "15 %", "legalNote" to null,
                "redemptionNote" to "Der Coupon liegt nach dem Einkauf bereit.", "subline" to "Drei Stufen", "validity" to "Bis Sonntag",
            ),
            "goals" to listOf(50_00, 100_00, 200_00).mapIndexed { index, threshold ->
                mapOf("id" to "g-${index + 1}", "threshold" to threshold, "offer" to mapOf(
                    "discount" to mapOf("conditions" to listOf(mapOf("incentiveValue" to 5.0 * (index + 1)))), "imageUrl" to "https://img.example/bonus/goal.png",
                    "redeemableFromDays" to -3, "redeemableUntilDays" to 7,
                ))
            },
        )
        // The added mission is appended to the seed's own bonusMissions, so the seed's pick
        // mission stays. The cast assumes the seed holds a list under that key.
        ShopBackend.start(seed + ("bonusMissions" to (seed["bonusMissions"] as List<*> + revenueMission))).withMember().apply {
            // The progress is in cents, like the thresholds: 120_00 passes g-1 (50_00) and g-2
            // (100_00) but not g-3 (200_00). That is why exactly g-1 and g-2 are listed as
            // finished.
            state.table("missionProgress") += mutableMapOf<String, Any?>("token" to "t-kim", "missionId" to "ms-4001", "progress" to 120_00, "finishedGoals" to listOf("g-1", "g-2"), "status" to "ACTIVE")
        }
    }

    /**
     * Set through signedInMainActivity's callback, so teardown can reach the activity; it stays
     * null if the test fails before then.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // The safe calls skip teardown when no activity was built; the activity goes before the
        // backend it talks to.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /** Signed in from the drawer, the teaser's card on the bonus overview opens the details: the mission, its goals by progress and its notes. */
    @Test
    fun theMissionTeaserOpensTheMissionsDetails() {
        val activity = backend.signedInMainActivity { screen = it }
        AppNavigator(activity.host.navController).settingsPage.navigateToBonus(FeatureSource.BONUS)
        // The teaser's card (120 € of the 15 % reward's goals).
        activity.waitFor({ it is PrivoZoFragment }) { all ->
            all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().any { text -> "15 %" in text } }
        }.click()
        // The click only starts the navigation; the assertion below checks where the wait actually
        // ended.
        idleUntil { activity.host.navController.currentDestination?.id == de.mineto.app.R.id.mission_details }
        assertEquals(de.mineto.app.R.id.mission_details, activity.host.navController.currentDestination?.id)

        // The wait returns the first node whose texts include the headline, and only that node's
        // texts are checked below. Every expected string must therefore appear within that single
        // node.
        val shown = activity.waitFor({ it is MissionDetailsFragment }) { all -> all.firstOrNull { "Sammle Umsatz" in it.texts() } }.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf(
            activity.getString(resources.R.string.bonus_missions_title), "Sammle Umsatz", "Drei Stufen",
            "Der Coupon liegt nach dem Einkauf bereit.", "Bis Sonntag", "Nur online",
        )))
        // Two goals reached (the second the latest), the third active: 120 € of 200 €.
        assertEquals(2, shown.count { it == activity.getString(resources.R.string.mission_goal_finished_title) })
        // Both numbers must appear in one text: the 120_00 progress against the 200_00 threshold
        // of the unfinished third goal.
        assertTrue(shown.toString(), shown.any { "120" in it && "200" in it })
    }
}
