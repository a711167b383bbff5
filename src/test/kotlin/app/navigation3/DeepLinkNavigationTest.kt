/*
 * Builds a NavController with the app's graph, in which the fragment and dialog destinations only
 * record back-stack entries. It drives the controller through AppNavigator.handleDeepLink or the
 * drawer's navigation listener. The tests read the resulting destination and its arguments, and
 * AppNavigator's getters turn web-view arguments back into a URL and a title. They cover terms,
 * privacy and offer links, handling the same intent twice, an unknown link and the drawer's FAQ
 * entry.
 */
package app.navigation3

import android.content.Intent
import android.net.Uri
import android.widget.PopupMenu
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.drawer.DrawerController
import app.navigation6.NavDestinationIds
import app.res.KatanaApplication
import de.mineto.app.R
import einvoice.notice.EInvoiceNotificationViewModel
import environment.EnvironmentUrls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qualifier.QualifierFactory
import resources.StringIds
import java.lang.ref.WeakReference

/**
 * Deep links and the side drawer's service entries, on the app's navigation graph
 * (AppNavigator.createNavGraph, as MainActivity builds it) with the app's component. The screens
 * themselves are not created here: a navigator that only keeps the back stack stands in for the
 * fragment and dialog navigators.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigationTest {

    /**
     * Only createDestination is overridden, giving plain destinations; the rest of navigation uses
     * Navigator's default behaviour.
     */
    private class BackStackOnly(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    private val context = RuntimeEnvironment.getApplication()
    private val res = context.resources
    /**
     * The expected URLs come from the same component the app uses, so assertions compare against
     * the configured values.
     */
    private val urls = KatanaApplication.component().injectNow<EnvironmentUrls>()
    private val navController = NavController(context).apply {
        // The navigators are registered under the names the inflater looks up for fragment and
        // dialog destinations.
        navigatorProvider.addNavigator("fragment", BackStackOnly("fragment"))
        navigatorProvider.addNavigator("dialog", BackStackOnly("dialog"))
        // The graph is set after both navigators are added, because inflating it needs a navigator
        // for each destination type.
        graph = AppNavigator.createNavGraph(navInflater)
    }
    private val navigator = AppNavigator(navController)

    /**
     * Returns the intent it handled, so a test can hand the same intent over again.
     */
    private fun open(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).also { navigator.handleDeepLink(res, it) }

    /**
     * Reads the URL from the current back-stack entry's arguments, which are null when there is no
     * entry.
     */
    private fun shownUrl() = AppNavigator.getWebPageUrl(res, navController.currentBackStackEntry?.arguments)

    @Test
    fun termsAndPrivacyLinksOpenTheirPagesAndOfferLinksTheOffer() {
        open("https://shop.grocer.example/terms")
        assertEquals(NavDestinationIds.webView, navController.currentDestination?.id)
        assertEquals(urls.termsAndConditionsUrl, shownUrl())
        // The title comes from the same arguments as the URL, read through AppNavigator's title
        // getter.
        assertEquals(res.getString(StringIds.termsAndConditionsTitle), AppNavigator.getWebPageTitle(res, navController.currentBackStackEntry?.arguments))

        // The privacy link only has to start with its prefix.
        open("https://shop.grocer.example/privacy-data?section=ads")
        // The link's query is not used: the shown URL is the plain privacy URL from the component.
        assertEquals(urls.dataPrivacyUrl(), shownUrl())

        open("https://shop.grocer.example/offers/4711")
        assertEquals(NavDestinationIds.offerNan, navController.currentDestination?.id)
        // The offer id is passed as the string argument under the key named by offerNanKey.
        assertEquals("4711", navController.currentBackStackEntry?.arguments?.getString(res.getString(StringIds.offerNanKey)))
    }

    @Test
    fun anIntentIsRoutedOnceAndAnUnknownLinkLeavesTheStartTab() {
        val terms = open("https://shop.grocer.example/terms")
        // The back-stack depth after the first handling, used to detect a second push.
        val depth = navController.currentBackStack.value.size
        // MainActivity hands its intent over again on every resume.
        navigator.handleDeepLink(res, terms)
        // An equal depth shows the repeated hand-over pushed nothing.
        assertEquals(depth, navController.currentBackStack.value.size)

        // Popping the terms page returns to the start destination before the unknown link is
        // tried.
        navController.popBackStack()
        open("https://shop.grocer.example/unknown")
        // The unknown link leaves the controller on the start destination.
        assertEquals(R.id.start, navController.currentDestination?.id)
    }

    @Test
    fun theDrawersFaqEntryOpensTheFaqPage() {
        val component = KatanaApplication.component()
        // Resolved as a ViewModel qualified by its class and then cast, as in the other tests that
        // resolve view models.
        val sideDrawer = ComponentContext.resolve(
            component.context(),
            Key.of(ViewModel::class.java, QualifierFactory.create(EInvoiceNotificationViewModel::class.java, null), null, null),
            false,
            null
        ).value as EInvoiceNotificationViewModel
        // The drawer is built with three empty weak references, together with the controller,
        // URLs, resources and view model created above.
        val drawer = DrawerController(WeakReference(null), WeakReference(null), WeakReference(null), navController, urls, res, sideDrawer)
        // The service menu resource is inflated into a PopupMenu's menu, so its items can be
        // looked up without a drawer view.
        val menu = PopupMenu(context, View(context)).menu.also { android.view.MenuInflater(context).inflate(R.menu.menu_drawer_service, it) }
        val listener = drawer.navigationListener()

        // The FAQ item from the inflated menu is handed to the listener as if it had been tapped.
        listener.onNavigationItemSelected(menu.findItem(NavDestinationIds.faqItem))
        assertEquals(NavDestinationIds.webView, navController.currentDestination?.id)
        // The web view must show the FAQ URL from the component.
        assertEquals(urls.faqUrl(), shownUrl())
    }
}
