package updatecheck

import app.promo.ForceUpdateProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfigProvider

@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {

    private fun config(minVersion: Long) = object : RemoteConfigProvider {
        override fun isShopRebrushEnabled() = false
        override fun isEInvoiceInfoEnabled() = false
        override fun areTelreTroEnabled() = false
        override fun getBoolean(key: String) = false
        override fun getLong(key: String) = if (key == "min_version_force_update") minVersion else 0L
        override fun getString(key: String) = ""
    }

    private fun stateFor(provider: ForceUpdateProvider): UpdateViewModel.UpdateState =
        UpdateViewModel(provider).apply { refreshUpdateState() }.state.value!!

    @Test
    fun olderVersionThanTheConfiguredMinimumAsksForTheUpdate() {
        val provider = ForceUpdateProvider(120).apply { loadConfig(config(121)) }
        assertEquals(UpdateViewModel.UpdateState.CheckAvailability, stateFor(provider))
    }

    @Test
    fun sameVersionOrNoConfigLetsTheAppStart() {
        assertEquals(UpdateViewModel.UpdateState.UpdateChecked, stateFor(ForceUpdateProvider(121).apply { loadConfig(config(121)) }))
        assertEquals(UpdateViewModel.UpdateState.UpdateChecked, stateFor(ForceUpdateProvider(121)))
    }
}
