/*
 * Checks the shop overview against the backend under Robolectric. The profile store from the app's
 * component first gets a pickup address for market m-1001. Then the view model is resolved and
 * loaded, and a polling helper waits for a state other than Loading. The test then compares the
 * category names, the second category's children and the market id of the content.
 */
package shop.overview

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.content.ContentState
import app.di.allModules
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory

/** The shop tab's overview, its view model resolved from the app's component as SyreRenFragment resolves it. */
@RunWith(RobolectricTestRunner::class)
class SyreRenViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Starts the load, then runs up to 100 rounds of idling the main looper and sleeping 50 ms,
     * about five seconds in all. It returns the first state that is not Loading, or else the last
     * state seen, so a load that never finishes fails at the caller's cast.
     */
    private fun loaded(viewModel: SyreRenViewModel): ContentState {
        viewModel.loadOverview()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value != ContentState.Loading) return viewModel.state.value
            Thread.sleep(50)
        }
        return viewModel.state.value
    }

    @Test
    fun theOverviewShowsTheBackendsCategoryTree() {
        val component = allModules()
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
        val viewModel = component.injectNow<ViewModel>(QualifierFactory.create(SyreRenViewModel::class.java, null)) as SyreRenViewModel

        val content = loaded(viewModel) as ContentState.Content

        val categories = content.combinedSyreRen.syreRen.categories
        assertEquals(listOf("Obst & Gemüse", "Milchprodukte", "Brot & Backwaren"), categories.map { it.name })
        assertEquals(listOf("Milch"), categories[1].childCategories.map { it.name })
        assertEquals("m-1001", content.marketDetails.wwIdent)
    }
}
