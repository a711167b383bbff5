/*
 * Checks the path from an offer's details to the full-screen image gallery. A market is selected
 * through the dependency component before the activity starts. The offers tab is then opened and
 * awaited, and the offer is opened by its id. The product image is picked from the Compose
 * semantics tree by its shape, since it has no label; the test clicks it, then checks the
 * gallery's arguments, page count and counter before going back. waitFor, shownFragment,
 * clickables and labels are the polling and tree helpers these steps share.
 */
package de.mineto.app.imagegallery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.market5.GalviRia
import app.offers.navigation.OffersNavigator
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.imagegallery.counterimagegallery.view.CounterImageGalleryFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The offer details' image (OfferDetailScreen → ImageGalleryNavigator.openGallery) opens the full-screen
 * gallery (CounterImageGalleryFragment) on the offer's images, a page each, with its page counter.
 */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryTest {
    /**
     * Each test instance starts its own backend, and teardown stops it.
     */
    private val backend = ShopBackend.start()

    /**
     * Set as soon as the activity is built, so teardown can end the activity even if setup fails.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Runs one second of pending main-looper work first, then destroys the activity, stops the
        // backend and settles the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /** Lets frames and background work run until [done] holds (60 s at most). */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is checked before done, and each round sleeps 20 ms. It returns without
        // failing after 60 s.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Finds the host by its container id nav_host_fragment; the cast throws if that id holds any
     * other fragment.
     */
    private fun shownFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()

    /**
     * Returns node and all its descendants that carry an OnClick action, in pre-order, with
     * parents before their children.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    /**
     * Returns all texts and content descriptions of a node and its whole subtree. An empty result
     * means nothing under the node is labelled.
     */
    private fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + node.children.flatMap { labels(it) }

    @Test
    fun anOffersImageOpensTheGalleryOnTheProductsImages() {
        // Selects market m-1002 before the activity exists, so the offers tab loads that market's
        // offers. runBlocking waits for the suspend call to finish.
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab is switched by setting selectedItemId. The wait for the offer's title ensures
        // the list has loaded before the offer is opened.
        activity.bottomNavigationView.selectedItemId = R.id.offers
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { "Bananen 1kg" in LaunchApp.composeTexts(activity.window.decorView) }
        // Opens offer 1000001 by id through the offers navigator.
        OffersNavigator(activity.navController).openOfferNan(activity.resources, "1000001")
        shadowOf(Looper.getMainLooper()).idle()
        // orEmpty turns a missing view into an empty value, so polling goes on until the details
        // show the price.
        waitFor { "1,29 €" in shownFragment(activity)?.view?.let { LaunchApp.composeTexts(it) }.orEmpty() }

        // The image is the details' widest clickable without a text or a description (beside the top bar's back
        // icon; the image has no height here, as nothing loads it); of the pager's pages, the first (leftmost).
        val details = shownFragment(activity)!!.requireView() as ComposeView
        // The ComposeView's first child is its Compose root. The unmerged tree keeps each
        // clickable apart from its labelled children.
        val root = (details.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        val unlabelled = clickables(root).filter { labels(it).isEmpty() }
        // Sorts widest first, then leftmost first. For example, with a 48-wide back icon and two
        // full-width pages at x 0 and x 1080, the page at x 0 comes first.
        val image = unlabelled.sortedWith(compareByDescending<SemanticsNode> { it.size.width }
            .thenBy { it.positionInRoot.x }).first()
        image.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { (shownFragment(activity) as? CounterImageGalleryFragment)?.view != null }
        // The failure message lists each unlabelled clickable's size and position, so a wrong pick
        // can be seen in the output.
        assertEquals(unlabelled.map { "${it.size} at ${it.positionInRoot}" }.toString(), R.id.imageGallery, activity.navController.currentDestination?.id)

        // The product's image and its further one, a page each, the first shown.
        val gallery = shownFragment(activity)!!.requireView()
        // The URL order in the imageUrls argument is the page order.
        assertEquals(listOf("/img/p-1.png", "/img/p-1-bunch.png"),
            activity.navController.currentBackStackEntry!!.arguments!!.getStringArray("imageUrls")!!.toList())
        val pager = gallery.findViewById<ViewPager2>(R.id.pager)!!
        // One page per image URL.
        assertEquals(2, pager.adapter!!.itemCount)
        val counter = gallery.findViewById<TextView>(R.id.titleText)!!
        // The counter reads the current page, counting from 1, over the total.
        waitFor { counter.text.toString() == "1/2" }
        assertEquals("1/2", counter.text.toString())
        assertTrue(gallery.findViewById<View>(R.id.card)!!.isShown)

        // Another page counts on; back leaves the gallery for the details.
        pager.currentItem = 1
        // Index 1 is the second page, so the counter must change to 2/2.
        waitFor { counter.text.toString() == "2/2" }
        assertEquals("2/2", counter.text.toString())
        gallery.findViewById<View>(R.id.backButton)!!.performClick()
        // Back must pop the gallery and return to the offerNan destination.
        waitFor { activity.navController.currentDestination?.id == R.id.offerNan }
        assertEquals(R.id.offerNan, activity.navController.currentDestination?.id)
    }
}
