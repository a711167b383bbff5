/*
 * Launches MainActivity with no backend or sign-in and checks the bottom tabs: visible, five
 * items, the start destination current, and a tab selection switching the nav controller.
 */
package de.mineto.app.app.view

import android.os.Looper
import android.view.View
import de.mineto.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheStartTabAndSelectingATabOpensItsGraph() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.bottomNavigationView
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(5, tabs.menu.size())
        assertEquals(R.id.start, activity.navController.currentDestination?.id)

        tabs.selectedItemId = R.id.recipes
        shadowOf(Looper.getMainLooper()).idle()
        // The selected item id is a nested graph's id, so the nav controller lands inside that
        // graph and the graph shows as the destination's parent.
        assertEquals(R.id.recipes, activity.navController.currentDestination?.parent?.id)
    }
}
