/*
 * Runs the loyalty product details flow against a ShopBackend seeded with one customer and that
 * customer's points. The test stores earlier points locally and signs in through the drawer and
 * the AppAuth activities. It waits for the auth view model to report the login complete, opens the
 * loyalty tab, taps the first product and checks four texts of the details. signIn plays the
 * browser's role itself: it posts the authorization request's parameters and the credentials to
 * the backend's signon/authorize endpoint, then feeds the returned redirect back through AppAuth's
 * receiver activity.
 */
package de.mineto.app.loyaltypoints

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth4.AuthViewModel
import app.login2.AuthState
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import de.mineto.app.loyaltypoints.alvilia.view.AlviLiaFragment
import de.mineto.app.settleMainLooper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * A loyalty product's details (AlviLiaFragment) as the app opens them: a signed-in customer on the loyalty points tab
 * taps a product of the campaign (LoyaltyPointsNavigator.openProductDetail → nav_graph_loyalty_points).
 */
@RunWith(RobolectricTestRunner::class)
class AlviLiaFragmentTest {
    /**
     * Adds rows to the backend's tables: one customer, and a loyalty points row sharing the same
     * token, holding 3 of 10 points with an active campaign.
     */
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "u-1", "customerNumber" to "4711",
            "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs")
        state.table("loyaltyPoints") += mutableMapOf<String, Any?>(
            "token" to "t-kim", "loyaltyPointsId" to "lp-kim", "points" to 3, "pointsPerBooklet" to 10, "campaignActive" to true,
        )
    }

    /**
     * Set as soon as the activity is built, so teardown can end it.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // The activity is ended first, then the backend stops and the main looper settles.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Advances the main looper in 50 ms steps with a 10 ms real sleep until done holds or 60 s
     * pass. It returns without failing on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Returns the last fragment in the single nav host's child fragment manager, or null while
     * there is none.
     */
    private fun MainActivity.onTop() =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Signs Kim in through the drawer's login button and AppAuth's activities, the browser's part at the provider. */
    private fun signIn(activity: MainActivity) {
        activity.navigationView.header.loginButton.performClick()
        var request: Intent? = null
        // Drains the activity's started-for-result intents until one targets
        // AuthorizationManagementActivity, and keeps that intent in request. Any other intents
        // taken on the way are dropped.
        idleUntil {
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.intent?.also { request = it } != null
        }
        // Starting the management activity with that intent makes it start the browser intent. The
        // data URI of that browser intent holds the authorization request's query parameters.
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val browser = shadowOf(authorization.get()).nextStartedActivity.data!!
        // Every query parameter of the browser URI is sent back as a form field, along with the
        // seeded login name and password.
        val body = FormBody.Builder().apply {
            browser.queryParameterNames.forEach { add(it, browser.getQueryParameter(it)!!) }
            add("username", "kim@example.org")
            add("password", "secret")
        }.build()
        // use() closes the response after its body has been read as a string.
        val answer = OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/authorize").post(body).build())
            .execute().use { it.body!!.string() }
        // The backend answers with JSON whose location field is the redirect URI that carries the
        // authorization response.
        val redirect = Uri.parse((ShopBackend.json.fromJson(answer) as Map<*, *>)["location"] as String)
        // The redirect reaches AppAuth's receiver activity as a VIEW intent. The receiver then
        // starts the management activity again with the response.
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup().get()
        // Handing that intent to the paused management activity and resuming it lets the activity
        // finish with a result.
        authorization.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        val returned = shadowOf(authorization.get())
        // That result goes back to the main activity under the original request intent, which
        // completes the sign-in that the login button started.
        shadowOf(activity).receiveResult(request, returned.resultCode, returned.resultIntent)
    }

    @Test
    fun tappingACampaignProductOnTheLoyaltyTabShowsItsDetails() {
        // Frame callbacks are posted 16 ms apart, so several of them run within each 50 ms step of
        // idleUntil.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A returning customer: the points shown before are stored.
        val local = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(LoyaltyPointsLocalRepository::class.java, null)).value as LoyaltyPointsLocalRepository
        // The stored values match the backend row: id lp-kim, 3 points, 10 per booklet, campaign
        // active.
        runBlocking { local.saveLoyaltyPointsData(LoyaltyPointsRepositoryData("lp-kim", 3, 10, true)) }
        // The activity-scoped auth view model, polled below until it reports LoginStepComplete.
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        signIn(activity)
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete }

        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        // A lambda, so each poll looks up the list again in whichever fragment is currently on
        // top.
        val products = { activity.onTop()?.view?.findViewById<RecyclerView>(R.id.loyalty_products_list_view) }
        idleUntil { (products()?.childCount ?: 0) > 0 }
        // Taps the first laid-out product row, which opens the product details.
        products()!!.getChildAt(0).performClick()
        idleUntil { activity.onTop() is AlviLiaFragment }

        // The destination must be loyaltyPointsProductDetail inside the loyalty points graph.
        assertEquals(R.id.loyaltyPointsProductDetail, activity.navController.currentDestination?.id)
        // Four text views are checked in order: price, title, info and detail.
        val details = activity.onTop()!!.requireView()
        // The seed's campaign product "lp-prod-1".
        assertEquals(listOf("Kochwerk", "Bratpfanne 28 cm", "Antihaft", "Für 10 Punkte und 9,99 Euro"),
            listOf(R.id.price_text, R.id.title_text, R.id.info_text, R.id.detail_text).map { details.findViewById<TextView>(it)!!.text.toString() })
    }
}
