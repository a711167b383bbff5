/*
 * Opens two entries of the activity's navigation drawer through its menu. It checks that one entry
 * leads to a settings destination showing the app's version name, and that the other starts
 * OssLicensesMenuActivity.
 */
package de.mineto.app.settings

import android.os.Looper
import android.widget.TextView
import de.mineto.app.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import de.mineto.app.app.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun drawerSettingsEntryOpensTheSettingsScreenWithTheAppVersion() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The menu entry with id catalogItem is the one that leads to the settings graph.
        activity.navigationView.menu.performIdentifierAction(R.id.catalogItem, 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The destination's parent is compared, because settingsFragmentDestinationId is the id of
        // the graph that holds the shown destination.
        assertEquals(R.id.settingsFragmentDestinationId, activity.navController.currentDestination?.parent?.id)
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val version = activity.findViewById<TextView>(R.id.version_text)!!.text.toString()
        // With a null versionName, orEmpty gives "", and contains is then true for any text.
        assertTrue(version, version.contains(packageInfo.versionName.orEmpty()))
    }

    @Test
    fun drawerLicencesEntryOpensTheLicencesList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.navigationView.menu.performIdentifierAction(R.id.licensesItem, 0)

        // Robolectric records the intent the menu action started; no idle is needed before reading
        // it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, started.component?.className)
    }
}
