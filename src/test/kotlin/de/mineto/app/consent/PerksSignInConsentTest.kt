package de.mineto.app.consent

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.completeSignIn
import de.mineto.app.authentication.idleUntil
import de.mineto.app.authentication.login.view.SolsaNiaFragment
import de.mineto.app.bonus.button
import de.mineto.app.bonus.click
import de.mineto.app.bonus.host
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.consent.view.ConsentFragment
import de.mineto.app.settleMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** The perks tab's login page, then the bonus consent (ConsentNavigator.navigateToConsent → nav_graph_consent), then the perks tab. */
@RunWith(RobolectricTestRunner::class)
class PerksSignInConsentTest {
    /** Kim, a bonus member with 13 points (10 a booklet) who has not answered the consents yet. */
    private val backend = ShopBackend.start().withMember().apply {
        state.table("loyaltyPoints") += mutableMapOf<String, Any?>(
            "token" to "t-kim", "loyaltyPointsId" to "lp-1", "points" to 13, "pointsPerBooklet" to 10, "campaignActive" to true,
        )
    }
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aMemberSignedInFromThePerksTabAnswersTheConsentsAndSeesTheirBooklets() {
        // The loading animations run for ever: frames one vsync apart let the looper idle.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idleUntil { activity.host.childFragmentManager.fragments.lastOrNull() is SolsaNiaFragment }
        activity.completeSignIn(backend, mapOf("username" to "kim@example.org", "password" to "secret"))

        // The consents: personalization first (accept all, StringIds.d), then the newsletter.
        activity.waitFor({ it is ConsentFragment }, button("D")).click()
        activity.waitFor({ it is ConsentFragment }, button("Accept")).click()

        val shown = { views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        idleUntil { "3 / 10" in shown() }
        assertEquals(R.id.loyaltyPointsOverview, activity.navController.currentDestination?.id)
        assertTrue(shown().toString(), shown().containsAll(listOf("Sammelheft 1", "10 / 10", "Sammelheft 2", "3 / 10")))
        // The answers shown were saved (the app leaves the marketing consent out).
        assertEquals(setOf("PERSO", "EMAIL_MARKETING"), backend.state.table("consents").filter { it["accepted"] == true }.map { it["consentTypeId"] }.toSet())
    }
}
