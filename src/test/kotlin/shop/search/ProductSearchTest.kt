/*
 * Runs the app's product search against the backend under Robolectric, resolving the client,
 * interactors, use cases and history repository from a lazily built app component. The raw client
 * is asked for pages of three products and for filter facets. A constraint's query is fed back as
 * a search query to check the applied-filter view. Tests that go through the interactors or use
 * cases first give the profile store a pickup address for market m-1001, and every result is
 * unwrapped by a helper that turns failures into assertion errors.
 */
package shop.search

import app.address.enums.ShopSearch
import app.address.enums.ShopSearchFilter
import app.address.enums.SortOrder
import app.di.allModules
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.search.ServiceClient
import app.search3.SearchInteractor
import app.search.suggestions.SearchTermsInteractor
import app.search.suggestions.ShopSearchUseCase
import app.searchhistory.SearchTermsHistoryRepository
import app.search5.SearchViewData
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore

/** A category's products and a search by term, through the product search the app's component builds, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Built on first use, so all resolves in one test come from the same component; JUnit makes a
     * new test instance, and so a new component, for each test method.
     */
    private val component by lazy { allModules() }

    /**
     * Looks the type up with no name or qualifier; the cast throws ClassCastException if the bound
     * value is of another type.
     */
    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(component.context(), Key.of(type, null)).value)

    /**
     * Fixed to zip 50667 and a page size of 3, so with four matching products page 1 holds three
     * and reports more items, and page 2 holds the fourth and reports none.
     */
    private fun page(query: String, page: Int, sortOrder: SortOrder, marketId: String = "m-1001") = runBlocking {
        resolve(ServiceClient::class.java).searchProducts(marketId, "50667", page, 3, query, sortOrder)
    }

    private fun ShopSearch.names() = products.map { it.name }

    /**
     * Returns a Success's data and throws an AssertionError naming the result for anything else,
     * so a failed search stops the test at its cause.
     */
    private fun data(result: TransferResult) = (result as? TransferResult.Success ?: throw AssertionError("search failed: $result")).data

    @Test
    fun aCategorysProductsIncludeItsSubCategoriesPageByPage() {
        val first = data(page("milchprodukte", 1, SortOrder.PRICE_ASC)) as ShopSearch
        assertEquals(listOf("Naturjoghurt 500g", "Fettarme Milch 1,5% 1l", "Frische Vollmilch 3,5% 1l"), first.names())
        assertEquals(4, first.productCount)
        assertTrue(first.hasMoreItems)
        assertEquals("l-p-6", first.products.first().listingId)

        val second = data(page("milchprodukte", 2, SortOrder.PRICE_ASC)) as ShopSearch
        assertEquals(listOf("Hafermilch Barista 1l"), second.names())
        assertEquals(false, second.hasMoreItems)

        // "Milch" is no category's slug ("milch" is), so it finds the products named with it, in any category.
        val term = data(page("Milch", 1, SortOrder.PRICE_DESC)) as ShopSearch
        assertEquals(listOf("Hafermilch Barista 1l", "Milchbrötchen 6 Stück", "Frische Vollmilch 3,5% 1l"), term.names())
        assertEquals(4, term.productCount)

        val filters = data(runBlocking { resolve(ServiceClient::class.java).searchFilters("m-1001", "50667", "Milch") }) as ShopSearchFilter
        val categories = filters.facets.single { it.name == "CATEGORY" }.constraints
        assertEquals(listOf("Milch" to 3L, "Brot & Backwaren" to 1L), categories.map { it.label to it.productCount })
        // A constraint's query is the term's filter query in its category, which the search then takes as its query.
        assertEquals("query=Milch&category=milch", categories.first().query?.value)
        // The constraint's query string goes where a term usually goes, and the search narrows to
        // the term within that category, which drops the bread roll from the earlier term search.
        val inCategory = data(page(categories.first().query!!.value, 1, SortOrder.PRICE_DESC)) as ShopSearch
        assertEquals(listOf("Hafermilch Barista 1l", "Frische Vollmilch 3,5% 1l", "Fettarme Milch 1,5% 1l"), inCategory.names())
        val applied = data(runBlocking { resolve(ServiceClient::class.java).searchFilters("m-1001", "50667", categories.first().query!!.value) }) as ShopSearchFilter
        assertEquals(1, applied.appliedFiltersCount)
        assertEquals(3, applied.productCount)
        assertEquals("query=Milch", applied.facets.single().resetFacetFilterQuery)
        assertEquals(listOf(true, false), applied.facets.single().constraints.map { it.applied })
    }

    @Test
    fun anUnknownMarketIsAFailure() {
        // Only the market id differs from the other searches, so the NOT_FOUND status is the
        // backend's answer for m-9999.
        val result = page("milchprodukte", 1, SortOrder.RELEVANCE_DESC, marketId = "m-9999")
        assertTrue(result is TransferResult.Failure)
        assertEquals(ErrorType.NOT_FOUND, (result as TransferResult.Failure).status)
    }

    /**
     * Joins the store's child jobs before setting the pickup address for m-1001, so the update
     * follows whatever the store launched on creation; each test that goes through an interactor
     * or use case calls this first.
     */
    private fun selectMarket() {
        val shopState = resolve(UserProfileStore::class.java)
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        }
    }

    @Test
    fun theCategoryOverviewsSearchMarksWhatIsInTheBasket() {
        selectMarket()

        // Page 1 with size 30 holds all four dairy products, hence no more items.
        val result = runBlocking { resolve(SearchInteractor::class.java).search("milchprodukte", 1, 30, "", SortOrder.PRICE_ASC) }

        val viewData = data(result) as SearchViewData
        val inBasket = viewData.products.associate { it.product.name to it.amountInBasket }
        // The seeded basket holds one Vollmilch; nobody is signed in, so no favourites lists.
        assertEquals(mapOf("Naturjoghurt 500g" to 0, "Fettarme Milch 1,5% 1l" to 0, "Frische Vollmilch 3,5% 1l" to 1, "Hafermilch Barista 1l" to 0), inBasket)
        assertEquals(emptyList<Any>(), viewData.favoriteListIds)
        assertEquals(false, viewData.hasMoreItems)
    }

    @Test
    fun theFiltersUseCaseDropsTheCategoryFacetWhenTheCategoryIsGiven() {
        selectMarket()
        // Fully qualified because this is the filters use case from package shopsearch, not the
        // imported search use case with the same simple name.
        val filters = resolve(shopsearch.ShopSearchUseCase::class.java)
        val applied = "query=Milch&category=milch"

        val kept = data(runBlocking { filters.search("Milch", null, applied, false) }) as ShopSearchFilter
        assertEquals(listOf("CATEGORY"), kept.facets.map { it.name })
        assertEquals(1, kept.appliedFiltersCount)

        // A screen whose category is fixed gets no category facet, nor its applied constraint in the count.
        val dropped = data(runBlocking { filters.search("Milch", null, applied, true) }) as ShopSearchFilter
        assertEquals(emptyList<String>(), dropped.facets.map { it.name })
        assertEquals(0, dropped.appliedFiltersCount)
        assertEquals(3, dropped.productCount)
    }

    @Test
    fun aSearchByTermIsKeptAmongTheRecentTerms() {
        selectMarket()
        val search = resolve(ShopSearchUseCase::class.java)
        val history = resolve(SearchTermsHistoryRepository::class.java)

        // The term is padded with spaces, yet the history later holds plain Milch, so it is
        // trimmed before it is kept; the history lists the newest term first.
        val milk = data(runBlocking { search(" Milch ", "", SortOrder.PRICE_DESC, 1, 30) }) as SearchViewData
        assertEquals(
            listOf("Hafermilch Barista 1l" to 0, "Milchbrötchen 6 Stück" to 0, "Frische Vollmilch 3,5% 1l" to 1, "Fettarme Milch 1,5% 1l" to 0),
            milk.products.map { it.product.name to it.amountInBasket }
        )
        runBlocking { search("Brot", "", SortOrder.RELEVANCE_DESC, 1, 30) }
        // A wildcard search is never kept.
        runBlocking { search("*", "", SortOrder.RELEVANCE_DESC, 1, 30) }
        assertEquals(listOf("Brot", "Milch"), data(runBlocking { history.getPreviousSearchTerms() }))

        // The search screen removes a recent term through this interactor.
        runBlocking { resolve(SearchTermsInteractor::class.java).saveSearchTerm("Milch") }
        assertEquals(listOf("Brot"), data(runBlocking { history.getPreviousSearchTerms() }))
    }
}
