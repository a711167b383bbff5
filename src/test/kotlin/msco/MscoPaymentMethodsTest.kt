/*
 * Drives the payment methods screen against a backend started fresh for each test, reading only
 * shown texts and clicking through the view tree. Each test waits in idleUntil until all three
 * method names are shown, then clicks one by its label. The first test follows the chosen method
 * into the add dialog's processing view and fetches the URL its web view loaded. The second
 * switches the provider to failing and expects an error dialog instead. Every controller built
 * goes into screens, so the teardown destroys it before the backend stops.
 */
package msco

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.ShopBackend
import backend.mscoPaymentProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.payment.methods.PaymentMethodsActivity
import com.mineto.digital.msco.core.payment.methods.add.AddPaymentMethodDialogFragment
import com.mineto.digital.msco.core.payment.processing.ProcessingPaymentView
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URL
import java.time.Duration

/**
 * The scan-and-go SDK's payment methods: the list of the methods the user can add, and a chosen one
 * opening the payment provider's form in the web view. Nothing in the SDK or the app opens the
 * payment methods screen, so it is started by an explicit intent.
 */
@RunWith(RobolectricTestRunner::class)
class MscoPaymentMethodsTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend
    /**
     * Controllers of every activity a test built; each is added before setup(), so a screen that
     * fails while starting is still torn down.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            // Set in @BeforeClass, so it is in place before any test of the class runs setUp.
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start()
        // doSetup is a suspend call run to completion on the test thread; only after it is the API
        // base URL pointed at this test's backend, replacing the environment's URL it was given.
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
    }

    @After
    fun stop() {
        // The screens are destroyed and the main looper runs what that posted before the backend
        // stops.
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        // The limit is wall-clock while each round advances the looper by 500 ms: with at least 10
        // ms of sleep per round, 20 s allow at most 2000 rounds, about 1000 s of looper time.
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
    }

    /**
     * isShown is false for a TextView under any hidden parent, so such texts are left out.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The innermost clickable view showing [text]. */
    private fun clickableWith(view: View, text: String): View? {
        // Children are searched first, so the deepest match wins: a clickable row holding "PayPal"
        // inside a clickable list is returned, not the list; null when no clickable shown view
        // holds the text.
        val inner = (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickableWith(g.getChildAt(it), text) } }
        return inner ?: view.takeIf { it.isClickable && it.isShown && text in texts(it) }
    }

    private fun openPaymentMethods(): PaymentMethodsActivity {
        val screen = Robolectric.buildActivity(PaymentMethodsActivity::class.java, Intent(app, PaymentMethodsActivity::class.java))
            .also { screens += it }.setup().get()
        idleUntil { listOf("Kreditkarte", "PayPal", "SEPA-Lastschrift").all { it in texts(screen.window.decorView) } }
        return screen
    }

    /**
     * Null while no dialog of type T is showing, also when the fragment exists but its dialog is
     * not yet created.
     */
    private inline fun <reified T : DialogFragment> shown(screen: Activity): T? =
        (screen as PaymentMethodsActivity).supportFragmentManager.fragments.filterIsInstance<T>()
            .firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun aChosenMethodOpensTheProvidersFormInTheWebView() {
        val screen = openPaymentMethods()

        clickableWith(screen.window.decorView, "PayPal")!!.performClick()
        var form: String? = null
        // The processing view and its web view only exist once the dialog is up, so each round
        // looks them up again and keeps the loaded URL once there is one.
        idleUntil {
            val processing = shown<AddPaymentMethodDialogFragment>(screen)?.view
                ?.findViewById<ProcessingPaymentView>(R.id.fdapmProcessingView)
            form = processing?.let { shadowOf(it.webView).lastLoadedUrl }
            form != null
        }
        assertTrue(form, form!!.startsWith(backend.baseUrl + "chronosear/rest/21/payment-provider/"))
        // The provider's form is the backend stand-in's page; the provider has not been paid.
        val page = URL(form).readText()
        assertTrue(page, "\"title\":\"PayPal\"" in page && "\"answer\":\"UNPAID\"" in page)
    }

    /** While the payment provider fails, a chosen method is refused with an error dialog. */
    @Test
    fun aFailingProviderIsReported() {
        val screen = openPaymentMethods()
        // Switched after the list has loaded, so only choosing a method meets the failing
        // provider.
        backend.mscoPaymentProvider("FAILING")

        clickableWith(screen.window.decorView, "SEPA-Lastschrift")!!.performClick()
        idleUntil { shown<CustomDialog>(screen) != null }
        val error = shown<CustomDialog>(screen)!!
        // The dialog has its own window outside the activity's view tree, so its texts are read
        // from there.
        assertTrue(app.getString(R.string.sc_payment_error_info_title) in texts(error.dialog!!.window!!.decorView))
        assertTrue(shown<AddPaymentMethodDialogFragment>(screen) == null)
    }
}
