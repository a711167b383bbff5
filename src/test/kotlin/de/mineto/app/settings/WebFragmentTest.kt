/*
 * Opens the FAQ from the drawer in the web screen and drives its WebViewClientCompat by hand,
 * because no real page loads under Robolectric. The first test checks the destination, the toolbar
 * title and the URL handed to the WebView. The second feeds an error, then the page's end, checks
 * that the error view replaces the WebView, and shows that retry hides the error and loads the FAQ
 * again. The FAQ URL comes from EnvironmentUrls, resolved from the app's component.
 */
package de.mineto.app.settings

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import app.navigation6.NavDestinationIds
import app.res.KatanaApplication
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import environment.EnvironmentUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.injectNow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.StringIds
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    /**
     * Built at construction, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val urls = KatanaApplication.component().injectNow<EnvironmentUrls>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles before and after the menu action so the destination's view exists when the WebView is
     * looked up; requireViewById throws if it does not.
     */
    private fun openFaqFromTheDrawer(): WebView {
        idle()
        activity.navigationView.menu.performIdentifierAction(NavDestinationIds.faqItem, 0)
        idle()
        return activity.requireViewById<WebView>(R.id.webView)
    }

    @Test
    fun drawerFaqEntryOpensTheFaqPageInTheWebScreen() {
        val webView = openFaqFromTheDrawer()

        assertEquals(NavDestinationIds.webView, activity.navController.currentDestination?.id)
        assertEquals(activity.getString(StringIds.faqTitle), activity.requireViewById<Toolbar>(R.id.toolbar).title)
        // The shadow records the last URL handed to loadUrl, so the test needs no network.
        assertEquals(urls.faqUrl(), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPageThatFailsShowsTheLoadingErrorUntilRetried() {
        val webView = openFaqFromTheDrawer()
        // The cast fails unless the web screen installed a WebViewClientCompat.
        val client = shadowOf(webView).webViewClient as WebViewClientCompat
        // A main-frame GET request for the FAQ URL, as the client receives it when a page fails.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(urls.faqUrl())
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceErrorCompat() {
            override fun getErrorCode() = -2
            override fun getDescription() = "host not found"
        }
        val errorView = activity.requireViewById<LoadingErrorView>(R.id.loadingErrorView)

        // Only the client's callbacks are called; the WebView itself loads nothing.
        client.onReceivedError(webView, request, error)
        // The page's end that follows its error does not hide the error.
        client.onPageFinished(webView, urls.faqUrl())
        idle()
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, webView.visibility)

        // Loading another URL first means the last assertion can only pass if retry loaded the FAQ
        // again.
        webView.loadUrl("about:blank")
        errorView.requireViewById<View>(R.id.errorRetryButton).performClick()
        // The debounced click runs its action a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The retry hides the error view.
        assertEquals(View.GONE, errorView.visibility)
        assertEquals(urls.faqUrl(), shadowOf(webView).lastLoadedUrl)
    }
}
