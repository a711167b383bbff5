package de.mineto.app

import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's own resources: ids that the code writes as numbers resolve to the resources it means. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun numericIdsOfMainActivityResolveToTheAppsLayoutAndString() {
        val app = RuntimeEnvironment.getApplication()
        // MainActivity sets this layout as the drawer item's action view, and opens the about page under this title.
        val dot = LayoutInflater.from(app).inflate(2131558522, null)
        assertTrue(dot.background != null)
        assertEquals("drawer_notification_dot", app.resources.getResourceEntryName(2131558522))
        assertEquals("About the app", app.getString(2132017217))
    }
}
