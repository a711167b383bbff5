/*
 * Verifies that the handout pages overview lists the selected market's leaflet page images for the
 * current and the next week. It also checks that a loading error with a working retry is shown
 * when no market is selected. open builds MainActivity, navigates to the overview through
 * AppNavigator's openHandout at position 0 with the given type and returns the nav host's primary
 * fragment. pages polls the GalleryAdapter until it has items. The expected image paths are built
 * from the Monday of the current week, so they follow the date the tests run on.
 */
package de.mineto.app.offers.handout

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.handout.HandoutOverviewViewModel
import app.handout.HandoutViewModelContract.HandoutViewState
import app.handout.ImageInfo
import app.handout2.HandoutNavigator
import app.handout2.HandoutType
import app.navigation3.AppNavigator
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.offers.handout.view.HandoutOverviewFragment
import gallery.GalleryAdapter
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The handout (leaflet) pages of the selected market, opened as the page viewer opens them (HandoutNavigator.openHandout). */
@RunWith(RobolectricTestRunner::class)
class HandoutOverviewFragmentTest {
    /**
     * A new backend per test method, as JUnit creates a new instance for each.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Looks up the binding for the class without a qualifier in the app's component.
     */
    private fun resolve(type: Class<*>): Any? = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value

    /** As the market selection selects it. */
    private fun selectMarket(id: String) = runBlocking { (resolve(GalviRia::class.java) as GalviRia).selectMarket(id) }

    /**
     * Runs until done() holds or 60 s pass; a timeout ends the loop silently and the caller's
     * assertion then fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun open(type: HandoutType): HandoutOverviewFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The first NavHostFragment among the activity's fragments; first { } throws if there is
        // none.
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        AppNavigator(host.navController).faqPage.openHandout(position = 0, handoutType = type)
        shadowOf(Looper.getMainLooper()).idle()
        // Asserted before the cast below, so a wrong destination fails with the destination ids
        // rather than a ClassCastException.
        assertEquals(HandoutNavigator.detailDestinationId, host.navController.currentDestination?.id)
        // The nav host's primary navigation fragment is the one showing the current destination.
        return host.childFragmentManager.primaryNavigationFragment as HandoutOverviewFragment
    }

    /**
     * If the adapter never fills within the wait, the empty list is returned, and the caller's
     * equality check fails on it.
     */
    private fun HandoutOverviewFragment.pages(): List<ImageInfo> {
        val list = requireView().requireViewById<RecyclerView>(de.mineto.app.offers.R.id.handoutOverviewListView)
        idleUntil { (list.adapter as GalleryAdapter).currentList.isNotEmpty() }
        return (list.adapter as GalleryAdapter).currentList
    }

    /**
     * Computed when the test instance is created; previousOrSame keeps today on a Monday and
     * otherwise goes back, e.g. two days on a Wednesday.
     */
    private val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    @Test
    fun theCurrentWeeksPagesOfTheSelectedMarket() {
        selectMarket("m-1002")
        // CURRENT expects paths like "/handout/m-1002/<monday>-1.png" with thumbnail
        // "/handout/m-1002/<monday>-1-thumb.png", once for each of pages 1 and 2.
        val pages = open(HandoutType.CURRENT).pages()
        // A page up to the highest leaflet page of the market's offers (the seed's: 2).
        assertEquals((1..2).map { ImageInfo("/handout/m-1002/$monday-$it.png", "/handout/m-1002/$monday-$it-thumb.png") }, pages)
    }

    @Test
    fun theNextWeeksPages() {
        selectMarket("m-1002")
        // NEXT shifts the date by one week; only the original paths are compared, and a single
        // page is expected.
        assertEquals(listOf("/handout/m-1002/${monday.plusWeeks(1)}-1.png"), open(HandoutType.NEXT).pages().map { it.original })
    }

    /** No market selected: the loading error with its retry; once a market is chosen, retry shows its pages. */
    @Test
    fun withoutASelectedMarketTheErrorIsShownAndRetryLoadsThePages() {
        // No market is selected before this open, so the overview loads without one.
        val fragment = open(HandoutType.CURRENT)
        // The view model is taken from the fragment's own scope.
        val viewModel = ViewModelProvider(fragment)[HandoutOverviewViewModel::class.java]
        // Polls until the error state is published, since loading finishes asynchronously.
        idleUntil { viewModel.state.value == HandoutViewState.LoadingErrorState }
        assertEquals(HandoutViewState.LoadingErrorState, viewModel.state.value)
        assertEquals(View.VISIBLE, fragment.requireView().requireViewById<View>(de.mineto.app.offers.R.id.loadingErrorView).visibility)

        selectMarket("m-1001")
        // Retries with the same type; pages() then polls until the m-1001 pages arrive, and three
        // are expected.
        viewModel.refreshHandouts(HandoutType.CURRENT)
        assertEquals((1..3).map { "/handout/m-1001/$monday-$it.png" }, fragment.pages().map { it.original })
    }
}
