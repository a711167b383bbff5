/*
 * Checks the forced-update decision: the view model's state is CheckAvailability when the
 * configured minimum version is above the installed one, and UpdateChecked otherwise. Two tests
 * feed the provider a hand-made remote config. The last sets the remote config defaults to one
 * above the installed version code and runs the check resolved from the app's own component.
 */
package updatecheck

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import app.promo.ForceUpdateProvider
import app.res.KatanaApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import org.robolectric.RuntimeEnvironment
import qualifier.QualifierFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfigProvider

@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {

    /**
     * Only the min_version_force_update key returns the given number; every other long is 0, every
     * boolean false and every string empty.
     */
    private fun config(minVersion: Long) = object : RemoteConfigProvider {
        override fun isShopRebrushEnabled() = false
        override fun isEInvoiceInfoEnabled() = false
        override fun areTelreTroEnabled() = false
        override fun getBoolean(key: String) = false
        override fun getLong(key: String) = if (key == "min_version_force_update") minVersion else 0L
        override fun getString(key: String) = ""
    }

    /**
     * Runs one refresh on a new view model; the !! fails the test if the state is still null
     * afterwards.
     */
    private fun stateFor(provider: ForceUpdateProvider): UpdateViewModel.UpdateState =
        UpdateViewModel(provider).apply { refreshUpdateState() }.state.value!!

    @Test
    fun olderVersionThanTheConfiguredMinimumAsksForTheUpdate() {
        // 120 installed against a minimum of 121 is older by one, the smallest gap that asks for
        // the update.
        val provider = ForceUpdateProvider(120).apply { loadConfig(config(121)) }
        assertEquals(UpdateViewModel.UpdateState.CheckAvailability, stateFor(provider))
    }

    @Test
    fun sameVersionOrNoConfigLetsTheAppStart() {
        assertEquals(UpdateViewModel.UpdateState.UpdateChecked, stateFor(ForceUpdateProvider(121).apply { loadConfig(config(121)) }))
        assertEquals(UpdateViewModel.UpdateState.UpdateChecked, stateFor(ForceUpdateProvider(121)))
    }

    @Test
    fun theAppsCheckAsksForTheUpdateWhenTheRemoteConfigsMinimumIsNewerThanTheInstalledVersion() {
        val app = RuntimeEnvironment.getApplication()
        val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("min_version_force_update" to installed + 1))
        // Waits up to about three seconds for the defaults task to complete before the component
        // is asked for anything.
        repeat(300) { if (!defaults.isComplete) Thread.sleep(10) }

        // As the start does (the start tab's bonus teaser reads the remote config), then MainActivity's check.
        val component = KatanaApplication.component()
        component.injectNow<RemoteConfigProvider>()
        val check = ComponentContext.resolve(
            component.context(),
            Key.of(ViewModel::class.java, QualifierFactory.create(UpdateViewModel::class.java, null), null, null),
            false,
            null
        ).value as UpdateViewModel
        check.refreshUpdateState()
        assertEquals(UpdateViewModel.UpdateState.CheckAvailability, check.state.value)
    }
}
