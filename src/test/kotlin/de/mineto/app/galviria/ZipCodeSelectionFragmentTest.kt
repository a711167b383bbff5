/*
 * Covers the zip code entry in the pickup flow and one layout detail of its input field. The first
 * test opens the entry for pickup from the service selection. It types a zip code without markets,
 * which keeps the entry open with a not-found subtitle. It then types one with two markets, which
 * returns to the selection and hands the markets to the activity-scoped
 * PickupMarketSearchViewModel. The second test builds the input field under two SDK levels and
 * compares the edit text's left padding.
 */
package de.mineto.app.galviria

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import app.ui.binding3.ZipCodeScreenBinding
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.galviria.overview.view.ServiceSelectionFragment
import de.mineto.app.galviria.zipcode.view.custom.ZipCodeInputFieldView
import de.mineto.app.galviria.zipcode.view.ZipCodeSelectionFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pickup.market.search.PickupMarketSearchState
import pickup.market.search.PickupMarketSearchViewModel

/** The zip code entry of the service selection, opened for pickup the way the selection screen opens it. */
@RunWith(RobolectricTestRunner::class)
class ZipCodeSelectionFragmentTest {
    /**
     * Each test instance starts its own backend, and stopBackend stops it after the test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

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
     * Returns the last fragment in the nav host's child fragment manager, or null while there is
     * none.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    @Test
    fun anUnknownZipCodeIsRefusedAndAKnownOneHandsItsPickupMarketsToTheSelection() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navigator = AppNavigator(activity.navController)
        navigator.startPage.navigateDefault()
        idleUntil { shown(activity) is ServiceSelectionFragment }
        // Opening the service for pickup shows the zip code entry. Its title must be the pickup
        // message.
        navigator.startPage.openService(DeliveryMode.PICKUP, ServiceSelectionOrigin.DEFAULT)
        idleUntil { (shown(activity) as? ZipCodeSelectionFragment)?.view != null }
        val binding = ZipCodeScreenBinding.bind(shown(activity)!!.requireView())
        assertEquals(activity.getString(R.string.zip_code_selection_pickup_message), binding.titleText.text.toString())

        // A zip code of a region without markets: the backend's portfolio is empty, the entry says so and stays open.
        binding.zipCodeInput.zipCodeEditTextView.setText("99999")
        // The wait checks the subtitle's text and its visibility together, and then confirms that
        // navigation did not leave the entry.
        val notFound = activity.getString(R.string.zip_code_not_found_title)
        idleUntil { binding.subtitleText.text.toString() == notFound && binding.subtitleText.visibility == View.VISIBLE }
        assertEquals(notFound, binding.subtitleText.text.toString())
        assertEquals(R.id.service_selection_zip_code_destination, activity.navController.currentDestination?.id)

        // A zip code of Cologne: its two pickup markets go to the pickup market search, and the selection screen shows again.
        binding.zipCodeInput.zipCodeEditTextView.setText("50733")
        // A zip code that has markets ends the entry, and navigation returns to the selection
        // destination.
        idleUntil { activity.navController.currentDestination?.id == R.id.service_selection_destination }
        // The markets are read from the activity-scoped view model, so they are there before the
        // search screen opens. The cast throws if the state is not Markets.
        val pickupSearch = ViewModelProvider(activity)[PickupMarketSearchViewModel::class.java]
        assertEquals(R.id.service_selection_destination, activity.navController.currentDestination?.id)
        val markets = (pickupSearch.state.value as PickupMarketSearchState.Markets).markets.map { it.market.wwIdent }
        // List equality also checks order: m-1001 must come before m-1002.
        assertEquals(listOf("m-1001", "m-1002"), markets)
    }

    @Test
    fun theFirstDigitIsCentredOnAnApi34DeviceAsOnApi35() {
        // Builds a new field on each call, so its padding is computed under whatever SDK_INT is
        // set at that moment.
        val startPadding = { ZipCodeInputFieldView(RuntimeEnvironment.getApplication()).zipCodeEditTextView.paddingLeft }
        // First measured at API 35; the finally block below restores VANILLA_ICE_CREAM, which is
        // API 35.
        val onApi35 = startPadding()
        // Build.VERSION.SDK_INT is a static final field. ReflectionHelpers overwrites it so that
        // code reading it sees API 34.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        // The finally block restores the level even if building the field throws, so later tests
        // in the same runner do not see API 34.
        val onApi34 = try { startPadding() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM) }
        assertEquals(onApi35, onApi34)
    }
}
