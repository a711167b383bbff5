package de.mineto.app.authentication

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.auth4.AuthViewModel
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.session2.SessionApi
import kotlinx.coroutines.runBlocking
import backend.ShopBackend
import core.CoreApplication
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.BonusViewModel

/** Signing in through the sign-on service (AppAuth, the browser's sign-in page), as the login page starts it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private val session: BonusViewModel
        get() = c_2.f(CoreApplication.getInstance().getComponent(), m_2.b(BonusViewModel::class.java, null)).a() as BonusViewModel

    /** A browser on the device: AppAuth opens the provider's sign-in page in it. */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            signatures = arrayOf(Signature("0102"))
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    /** What the user does in the browser: sends a form of the sign-in page; the page answers where the browser goes next. */
    private fun sendForm(url: String, json: String): String {
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        val answer = ShopBackend.json.fromJson(connection.inputStream.readBytes().toString(Charsets.UTF_8)) as Map<*, *>
        return answer["redirect"] as String
    }

    /** The login page's sign-in, finished in the browser with [form] sent to the page at [page]; returns the started screen. */
    private fun signIn(page: String, form: String): MainActivity {
        installBrowser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        idleUntil { session.state.value is AuthState.LogoutState }
        // Signed out, the loyalty tab opens the login page, which starts the sign-in at once.
        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        var request: Intent? = null
        val started = mutableListOf<Intent>()
        idleUntil {
            shadowOf(activity).nextStartedActivityForResult?.intent?.let(started::add)
            request = started.lastOrNull { it.component?.className == AuthorizationManagementActivity::class.java.name }
            request != null
        }
        val signInPage = checkNotNull(request) { "sign-in not started: $started, ${session.state.value}" }
            .getParcelableExtra<Intent>("authIntent")!!.data!!
        val redirect = sendForm(signInPage.toString().replace("/auth?", "/$page?"), form)

        // AppAuth's activity takes the browser's redirect and hands its answer back to MainActivity.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(activity, Uri.parse(redirect))).pause().resume()
        shadowOf(activity).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        idleUntil { session.state.value is AuthState.LoginStep.LoginStepComplete }
        return activity
    }

    @Test
    fun registeringOnTheSignInPageSignsTheNewCustomerIn() {
        signIn("registrations", """{"firstName":"Kim","lastName":"Berg","loginName":"kim@example.org","password":"secret"}""")

        val state = session.state.value
        assertTrue("$state", state is AuthState.LoginStep.LoginStepComplete)
        // The signed-in customer as the shop's backend knows them, by the access token the sign-on gave.
        val user = (state as AuthState.LoginStep.LoginStepComplete).user
        assertEquals("Kim", user.firstName)
        assertEquals(backend.state.table("customers").single()["token"], user.id)
    }

    @Test
    fun theDrawersLogoutEndsTheSignedInSession() {
        backend.state.table("customers") += mutableMapOf<String, Any?>("token" to "t-1", "firstName" to "Alex", "lastName" to "Roth",
            "loginName" to "alex@example.org", "password" to "secret")
        val activity = signIn("auth", """{"loginName":"alex@example.org","password":"secret"}""")
        val sessionApi = c_2.f(CoreApplication.getInstance().getComponent(), m_2.b(SessionApi::class.java, null)).a() as SessionApi
        // Signed in, the backend's calls carry the customer's access token.
        assertEquals("t-1", (runBlocking { sessionApi.awaitReady() } as TransferResult.Success).data)

        // What the drawer's logout does once confirmed.
        ViewModelProvider(activity)[AuthViewModel::class.java].logout()
        idleUntil { session.state.value == AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER) }

        assertEquals(AuthState.LogoutState.LogoutStepComplete(AuthState.LogoutLaunch.BY_USER), session.state.value)
        assertEquals(null, (runBlocking { sessionApi.awaitReady() } as TransferResult.Success).data)
    }
}
