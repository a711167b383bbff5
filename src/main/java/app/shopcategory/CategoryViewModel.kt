/*
 * Loads the entries of a shop category for display and publishes them through a state flow, with
 * load failures reported as one-off events. A caller passes either a Category, which is loaded
 * directly, or only an id, which is first resolved against the shop overview's category list and
 * then fed into the same direct load. Both paths run in coroutines tied to the view model's scope.
 * uiState starts as Loading until a content load succeeds.
 */
package app.shopcategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.concurrent2.awaitAndDispatch
import app.concurrent2.dispatchWithDefaults
import app.concurrent2.failureOf
import app.discovery.categories2.CategoryItemsLoader
import app.discovery.categories2.CategoryLookup
import app.dispatchers.TransferResult
import app.fulfillment.OrderTypeChecker
import app.shop.model.Category
import app.shop.overview3.CombinedSyreRen
import app.shop.search2.CategorySearchResult
import de.mineto.app.discovery.categories.view.ShopCategoryAdapterData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import velnotor.loader.ShopStateLoader
import kotlin.coroutines.CoroutineContext

class CategoryViewModel(
    private val getCategoryContent: CategoryItemsLoader,
    private val getSyreRen: ShopStateLoader,
    private val findCategoryByIdUseCase: CategoryLookup,
    private val isAValidServiceTypeSelected: OrderTypeChecker,
) : ViewModel(), CoroutineScope {

    /**
     * Starts at Loading and only changes to Content in this class; failures never reset it and
     * only emit an event.
     */
    private val uiState = MutableStateFlow<State>(State.Loading)
    /**
     * replay = 1 keeps the latest failure, so a collector that subscribes after it still receives
     * it, and so does every later collector.
     */
    private val eventFlow = MutableSharedFlow<Event>(replay = 1)
    /**
     * Lets launch and emitInScope run in viewModelScope, so pending loads are cancelled together
     * with the view model.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    val events: SharedFlow<Event>
        get() = eventFlow.asSharedFlow()
    val state: StateFlow<State>
        get() = uiState.asStateFlow()

    /**
     * Delegates to the checker's delivery-or-pickup test; no state of this view model is read.
     */
    fun isServiceTypeValid() = isAValidServiceTypeSelected.isDeliveryOrPickup()

    /**
     * Category takes precedence: if both arguments are given, categoryId is ignored; if neither is
     * given, OnLoadFailed is emitted and state is left untouched.
     */
    fun loadCategory(category: Category?, categoryId: String?, shouldShowIcons: Boolean) {
        when {
            category != null -> loadCategoryContent(category = category, shouldShowIcons)
            categoryId != null -> loadShopCategory(categoryId)
            else -> eventFlow.emitInScope(Event.OnLoadFailed, coroutineContext)
        }
    }

    private fun loadCategoryContent(category: Category, shouldShowIcons: Boolean) {
        launch {
            // On success the loaded items replace the state with Content; on failure the state
            // stays as it was and OnLoadFailed is emitted.
            suspend { getCategoryContent.loadItems(category) }
                .awaitAndDispatch<List<ShopCategoryAdapterData>>(
                    onSuccess = { categoriesData ->
                        uiState.value = State.Content(
                            categoriesData = categoriesData,
                            shouldShowIcons = shouldShowIcons
                        )
                    },
                    onFailure = { eventFlow.emitSuspend(Event.OnLoadFailed) }
                )
        }
    }

    /**
     * Resolves the id to a category, then reuses loadCategoryContent, which launches its own
     * coroutine for the item load.
     */
    private fun loadShopCategory(categoryId: String) {
        launch {
            suspend {
                // A failed overview is passed on; errors of the lookup become a failure result
                when (val overviewResult = getSyreRen.loadShopState()) {
                    is TransferResult.Success -> try {
                        // Any exception thrown by the cast or by the lookup is caught below and
                        // turned into a failure result instead of escaping the coroutine.
                        findCategoryByIdUseCase.findCategory(
                            categoryId,
                            (overviewResult.data as CombinedSyreRen).syreRen.categories
                        )
                    } catch (e: Exception) {
                        TransferResult.failureOf(e)
                    }
                    is TransferResult.Failure -> overviewResult
                }
            }
                .dispatchWithDefaults<CategorySearchResult>(
                    onSuccess = { searchResult ->
                        val shouldShowImages =
                            CATEGORY_IDS_WITH_IMAGES.contains(searchResult.categoryLevel)
                        loadCategoryContent(
                            searchResult.category,
                            shouldShowImages
                        )
                    }
                )
        }
    }

    sealed class State {
        /**
         * shouldShowIcons is fixed per load: either passed in by the caller or derived from the
         * category level when loading by id.
         */
        data class Content(val categoriesData: List<ShopCategoryAdapterData>, val shouldShowIcons: Boolean) : State()
        data object Loading : State()
    }

    sealed class Event {
        data object OnLoadFailed : Event()
    }

    private companion object {
        /**
         * Checked against the search result's categoryLevel: a level of 0 yields shouldShowIcons
         * true, while a level of 1 yields false.
         */
        val CATEGORY_IDS_WITH_IMAGES = listOf(0)
    }
}
