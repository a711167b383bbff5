/*
 * Tests the invoice address form end to end. A business customer is seeded in a local shop backend
 * and the main activity starts. Sign-in runs through AppAuth's authorization and redirect
 * activities, with the browser step posted straight to the backend, and the drawer entry then
 * opens InvoiceAddressFragment. openTheForm returns once the remote config default is set, sign-in
 * has completed, the form's scroll view shows and the loaded address has filled the fields. One
 * test edits and saves the form and checks the stored invoice address row; the other saves without
 * a company name and expects a field error, no navigation and an unchanged stored version.
 */
package de.mineto.app.address.invoice

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.auth4.AuthViewModel
import app.login2.AuthState
import app.navigation6.NavDestinationIds
import backend.ShopBackend
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.mineto.app.R
import de.mineto.app.address.invoice.form.view.InvoiceAddressFragment
import de.mineto.app.app.view.MainActivity
import de.mineto.app.settleMainLooper
import java.time.Duration
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The invoice address form as the app opens it: a business customer signed in from the drawer (as SignInTest does)
 * taps the drawer's e-invoice entry (DrawerController → AddressNavigation.navigateToEInvoiceInfo → InvoiceAddressFragment).
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceAddressFragmentTest {
    /**
     * The saved invoice address is later expected to carry this customer type.
     */
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "u-1", "customerNumber" to "4711",
            "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs",
            "type" to "BUSINESS")
    }

    /**
     * Set in openTheForm; teardown destroys the activity when it is present.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Allows up to 60 seconds, advancing the main looper 50 ms per step with 10 ms sleeps for
     * background threads. On timeout it returns, and the next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Returns the fragment the single nav host currently shows, or null before any fragment is
     * added.
     */
    private fun MainActivity.onTop() =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Signs Kim in through the drawer's login button and AppAuth's activities, the browser's part at the provider. */
    private fun signIn(activity: MainActivity) {
        activity.navigationView.header.loginButton.performClick()
        // Keeps the intent the app started for result, because the result must later be delivered
        // back under this same intent.
        var request: Intent? = null
        idleUntil {
            // Drains every activity started for result so far and keeps the one aimed at
            // AuthorizationManagementActivity; also stores it while the condition is checked.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == AuthorizationManagementActivity::class.java.name }
                ?.intent?.also { request = it } != null
        }
        // Started with the app's request, the authorization activity launches the browser intent,
        // whose data is the authorization URL.
        val authorization = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val browser = shadowOf(authorization.get()).nextStartedActivity.data!!
        // Every query parameter of that URL is posted back as a form field, together with the
        // seeded credentials.
        val body = FormBody.Builder().apply {
            browser.queryParameterNames.forEach { add(it, browser.getQueryParameter(it)!!) }
            add("username", "kim@example.org")
            add("password", "secret")
        }.build()
        val answer = OkHttpClient().newCall(Request.Builder().url("${backend.baseUrl}signon/authorize").post(body).build())
            .execute().use { it.body!!.string() }
        // The backend answers with JSON whose location field holds the redirect URI.
        val redirect = Uri.parse((ShopBackend.json.fromJson(answer) as Map<*, *>)["location"] as String)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup().get()
        // The receiver's forwarded intent reaches the authorization activity as a new intent
        // between pause and resume, and the activity then sets its result.
        authorization.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        val returned = shadowOf(authorization.get())
        // The result the authorization activity set is handed to the main activity under the
        // original request.
        shadowOf(activity).receiveResult(request, returned.resultCode, returned.resultIntent)
    }

    /** Kim signs in and taps the drawer's e-invoice entry: the form, once its address has loaded. */
    private fun openTheForm(): Pair<MainActivity, View> {
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The e-invoice notice's remote switch (remote config), on.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("e_invoice_info_enabled" to true))
        // setDefaultsAsync returns a task, and the looper is idled until that task is complete.
        idleUntil { defaults.isComplete }
        // Taken from the activity's ViewModelProvider, this is the same AuthViewModel instance the
        // activity's screens get, so its state shows when sign-in completes.
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        signIn(activity)
        // Waits for both the completed login step and a drawer menu that holds the entry tapped
        // next.
        idleUntil { auth.uiState().value is AuthState.LoginStep.LoginStepComplete && activity.navigationView.menu.findItem(NavDestinationIds.aboutItem) != null }
        assertTrue(activity.navigationView.menu.performIdentifierAction(NavDestinationIds.aboutItem, 0))
        // The form counts as open once the top fragment's scroll view is visible.
        idleUntil { activity.onTop()?.view?.findViewById<View>(R.id.scrollView)?.isVisible == true }
        val form = (activity.onTop() as InvoiceAddressFragment).requireView()
        // Fields fill from the loaded address after the form opens. A non-empty first name and a
        // visible company field show that the business form is populated.
        idleUntil { form.text(R.id.firstNameEditText).isNotEmpty() && form.findViewById<View>(R.id.companyNameLayout)!!.isVisible }
        return activity to form
    }

    /**
     * The !! makes a missing view id fail with a NullPointerException instead of a silent null.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.enter(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    private fun View.save() {
        // The save action is the click container inside the subtitle button view.
        findViewById<View>(R.id.subtitleButton)!!.findViewById<View>(R.id.clickContainer)!!.performClick()
        // Idling once runs the click's immediate work; the tests wait separately for later
        // effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDrawersEInvoiceEntryOpensTheInvoiceAddressFormWhoseEnteredAddressIsSaved() {
        val (activity, form) = openTheForm()
        assertEquals(R.id.eInvoiceInfo, activity.navController.currentDestination?.id)
        // The customer's invoice address (the seed's addr-i1) as loaded, the business form with its e-invoice notice.
        assertEquals(listOf("Erika", "Muster", "Domstraße", "4", "50667", "Köln", "Deutschland"),
            listOf(R.id.firstNameEditText, R.id.lastNameEditText, R.id.streetEditText, R.id.houseNumberEditText, R.id.zipcodeEditText,
                R.id.cityEditText, R.id.countryDropDown).map { form.text(it) })
        assertEquals("Business invoice address", form.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.title)
        idleUntil { form.findViewById<View>(R.id.eInvoiceDialog)!!.isVisible }
        assertTrue(form.findViewById<View>(R.id.eInvoiceDialog)!!.isVisible)

        form.enter(R.id.companyNameEditText, "Berg GmbH")
        form.enter(R.id.streetEditText, "Parkweg")
        form.enter(R.id.houseNumberEditText, "3")
        form.enter(R.id.zipcodeEditText, "50733")
        form.enter(R.id.phoneNumberEditText, "0221 123456")
        form.save()

        // The street directory suggests just what was entered, so no dialog: the address is saved and the form closes.
        idleUntil { activity.navController.currentDestination?.id != R.id.eInvoiceInfo }
        // single fails if the backend holds no invoice address row or more than one.
        val saved = backend.state.table("customerAddresses").single { it["addressType"] == "InvoiceAddress" }
        // Numeric values are turned into Int so that a stored version of 2 compares equal to 2.
        // The version goes from the seed's 1 to 2 after one save.
        assertEquals(listOf("addr-i1", 2, "BUSINESS", "Berg GmbH", "Parkweg", "3", "50733", "0221 123456"),
            listOf("id", "version", "customerType", "companyName", "street", "houseNumber", "zip", "phone").map { (saved[it] as? Number)?.toInt() ?: saved[it] })
        assertTrue(activity.navController.currentDestination?.id != R.id.eInvoiceInfo)
    }

    @Test
    fun theBusinessInvoiceAddressFormRefusesAMissingCompanyName() {
        val (activity, form) = openTheForm()
        // A business customer's invoice address needs a company name (AddressValidation); the loaded address has none.
        form.enter(R.id.phoneNumberEditText, "0221 123456")
        form.save()

        val companyName = form.findViewById<TextInputLayout>(R.id.companyNameLayout)!!
        // Validation sets the error after save is pressed, and polling covers it appearing after
        // the click.
        idleUntil { companyName.error != null }
        assertEquals("Please enter a company name", companyName.error?.toString())
        assertEquals(R.id.eInvoiceInfo, activity.navController.currentDestination?.id)
        // A version still at 1 shows the stored row was not updated.
        assertEquals(1, (backend.state.table("customerAddresses").single { it["addressType"] == "InvoiceAddress" }["version"] as Number).toInt())
    }
}
