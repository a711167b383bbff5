package de.mineto.app

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's own resources: ids that the code writes as numbers resolve to the resources it means. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    @Test
    fun mainLayoutHoldsTheNavHostUnderTheIdMainActivityNames() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val host = activity.supportFragmentManager.findFragmentById(2131362665)
        assertTrue("$host", host is NavHostFragment)
        assertTrue(activity.findViewById<View>(2131362665) != null)
    }

    @Test
    fun numericStringIdReadsTheAppString() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("About the app", res.getString(2132017217))
        assertEquals("about_title", res.getResourceEntryName(2132017217))
    }
}
