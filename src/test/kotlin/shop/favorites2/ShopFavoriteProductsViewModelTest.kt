package shop.favorites2

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.customer.CustomerInfo
import app.login2.AuthState
import app.res.KatanaApplication
import de.mineto.app.app.view.MainActivity
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.settleMainLooper
import org.robolectric.Robolectric
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import viewmodel.BonusViewModel
import app.filters.FavoriteListId
import app.filters.MyProductsFilter
import app.filters.SortOrder
import app.product.list.ProductAdapterItem
import backend.ShopBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.injectNow
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory
import shop.favorites2.ShopFavoriteProductsViewModel.ViewState

/**
 * A favourites list's products (the seeded "Frühstück": Naturjoghurt 0,89, Roggenmischbrot 1,99, Vollmilch 1,19), its
 * view model resolved from the app's component as the list screen resolves it, over the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ShopFavoriteProductsViewModelTest {
    private val backend = ShopBackend.start()

    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @After
    fun stop() {
        screen.pause().stop().destroy()
        backend.stop()
        settleMainLooper()
    }

    /** The view model as the list screen resolves it, for a customer signed in once the app has started. */
    private fun viewModel(): ShopFavoriteProductsViewModel {
        screen.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel)
            .onNavigate(AuthState.LoginStep.LoginStepComplete(CustomerInfo("c-1", "100001", "anna@example.org", "Anna", "Berg", "PRIVATE", Salutation.MRS)))
        shadowOf(Looper.getMainLooper()).idle()
        return component.injectNow<ViewModel>(
            QualifierFactory.create(ShopFavoriteProductsViewModel::class.java, null)
        ) as ShopFavoriteProductsViewModel
    }

    private fun ShopFavoriteProductsViewModel.awaitNames(done: (List<String>?) -> Boolean): List<String>? {
        fun names() = (getContentStateFlow().value as? ViewState.Content)?.items
            ?.filterIsInstance<ProductAdapterItem.ProductItem>()?.map { it.productCompound.product.name }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(names())) return names()
            Thread.sleep(50)
        }
        return names()
    }

    @Test
    fun theListIsSortedAndFilteredByItsCategories() {
        val viewModel = viewModel()
        viewModel.setListInfo(FavoriteListId("fl-1"), "Frühstück")
        viewModel.loadProducts(showLoading = true, useCache = true)
        assertEquals(viewModel.getContentStateFlow().value.toString(), 3, viewModel.awaitNames { it != null }?.size)

        // Title, ascending, ignoring case; the price from its digits, unavailable products last.
        viewModel.applySorting(SortOrder.TITLE_ASC)
        val byTitle = listOf("Frische Vollmilch 3,5% 1l", "Naturjoghurt 500g", "Roggenmischbrot 750g")
        assertEquals(byTitle, viewModel.awaitNames { it == byTitle })
        viewModel.applySorting(SortOrder.PRICE_DESC)
        val byPrice = listOf("Roggenmischbrot 750g", "Frische Vollmilch 3,5% 1l", "Naturjoghurt 500g")
        assertEquals(byPrice, viewModel.awaitNames { it == byPrice })

        // The filter's categories are the list's top-level ones (Vollmilch's sub-category counts as Milchprodukte);
        // choosing one keeps its products, still sorted.
        viewModel.openFilters()
        var filter: MyProductsFilter? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            filter = viewModel.getFiltersStateFlow().value
            if (filter != null) return@repeat
            Thread.sleep(50)
        }
        val categories = filter!!.categories
        assertEquals(listOf(2, 1), categories.map { it.availableCount })
        viewModel.applyFilters(filter!!.copy(categories = categories.map { it.copy(isSelected = it.availableCount == 2) }))
        val dairy = listOf("Frische Vollmilch 3,5% 1l", "Naturjoghurt 500g")
        assertEquals(dairy, viewModel.awaitNames { it == dairy })
    }

    @Test
    fun aRemovedEntryLeavesTheList() {
        val viewModel = viewModel()
        viewModel.setListInfo(FavoriteListId("fl-1"), "Frühstück")
        viewModel.loadProducts(showLoading = true, useCache = true)
        viewModel.awaitNames { it?.size == 3 }
        val bread = (viewModel.getContentStateFlow().value as ViewState.Content).items
            .filterIsInstance<ProductAdapterItem.ProductItem>().single { it.productCompound.product.name == "Roggenmischbrot 750g" }

        // The entry is removed by its item id in this list, then the list is loaded again without it.
        viewModel.deleteItemFromList(bread.productCompound)
        assertEquals(2, viewModel.awaitNames { it?.size == 2 }?.size)
        @Suppress("UNCHECKED_CAST")
        val items = backend.state.table("favoriteLists").single()["items"] as List<Map<String, Any?>>
        assertEquals(listOf("p-6", "p-3"), items.map { it["productId"] })
    }

    @Test
    fun anEffectIsNotDeliveredAgainToALaterCollector() {
        val viewModel = viewModel()
        viewModel.openSorting()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen collecting again (its view made anew) does not open the sorting a second time.
        assertEquals(null, runBlocking { withTimeoutOrNull(500) { viewModel.getEventsSharedFlow().first() } })
    }
}
