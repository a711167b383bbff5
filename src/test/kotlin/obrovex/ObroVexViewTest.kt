/*
 * Builds the shop tile on a bare activity with the app's theme, runs its onExit and checks which
 * of its three views is shown.
 */
package obrovex

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import app.navigation3.AppNavigator
import dock.shop.widget.ObroVexView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start tab's shop tile as the app's modules build it: with no service chosen it offers the service choice. */
@RunWith(RobolectricTestRunner::class)
class ObroVexViewTest {

    @Test
    fun withoutAChosenServiceTheTileOffersTheServiceChoice() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), so the activity that hosts the tile already has the
        // app's theme.
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        // A NavController with no graph is enough here, since nothing in this test navigates.
        val view = ObroVexView(activity, navigation = AppNavigator(NavController(activity)))
        activity.setContentView(view)
        view.onExit()
        // Idling runs any work posted by onExit before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Of the three views, only the no-service view is visible.
        assertEquals(View.VISIBLE, view.noServiceSelectedView.visibility)
        assertEquals(View.GONE, view.obroVexContentView.visibility)
        assertEquals(View.GONE, view.serviceSelectionNotAvailableView.visibility)
    }
}
