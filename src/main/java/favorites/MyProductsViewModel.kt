/*
 * Loads a products overview into a LiveData view state and sends one-shot UI effects through a
 * separate event stream. The main path is loadMyProducts. It may show Loading, runs the paged load
 * asynchronously, then maps the result to Empty or Content, or maps an error to NetworkError or
 * GeneralError. Create, rename and delete each run their use case in this scope, then reload on
 * success or post a matching error effect on failure. Retry shows a retry indicator and reloads
 * without switching to Loading.
 */
package favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.common.event.Event
import app.concurrent2.fold
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.favorite.DeleteItemUseCase
import app.favorite.FavoriteItemLoader
import app.favorite.ItemFetchUseCase
import app.favorite.LoadPagedItemsUseCase
import app.filters.FavoriteListId
import app.fulfillment.OrderTypeChecker
import app.product.viewdata.MyProductsOverviewViewData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MyProductsViewModel(
    getMyProducts: LoadPagedItemsUseCase,
    createFavoriteListUseCase: ItemFetchUseCase,
    renameFavoriteListUseCase: FavoriteItemLoader,
    deleteFavoriteListUseCase: DeleteItemUseCase,
    isAValidServiceTypeSelected: OrderTypeChecker
) : ViewModel(), CoroutineScope {

    private val myProducts = getMyProducts

    private val createFavoriteListUseCase = createFavoriteListUseCase

    private val renameFavoriteListUseCase = renameFavoriteListUseCase

    private val deleteFavoriteListUseCase = deleteFavoriteListUseCase

    private val isServiceTypeSelectedUseCase = isAValidServiceTypeSelected

    /**
     * Reusing viewModelScope's context means the bare launch calls below are cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableLiveData<ViewState>(ViewState.Loading)

    val state: LiveData<ViewState> = mutableState

    private val mutableEvents = MutableLiveData<Event<Effect>>()

    val events: LiveData<Event<Effect>> = mutableEvents

    private fun isOverviewEmpty(overview: MyProductsOverviewViewData): Boolean {
        // Both counts must be zero for the overview to count as empty. For example, 0 favorites
        // with 2 purchased still gives Content.
        return overview.totalFavoritesCount == 0 && overview.purchased.count == 0
    }

    private fun sendEffects(effects: Set<Effect>) {
        // Each effect is posted as its own event. The set collapses duplicates and keeps insertion
        // order.
        effects.forEach { mutableEvents.postEvent(it) }
    }

    private fun setState(newState: ViewState) {
        // Because ViewState cases are data objects or a data class, an equal state, such as
        // Content with an equal overview, is not re-set, so observers are not notified again.
        if (newState != mutableState.value) {
            mutableState.value = newState
        }
    }

    sealed class ViewState {
        data object Loading : ViewState()
        data object NetworkError : ViewState()
        data object GeneralError : ViewState()
        data object Empty : ViewState()
        data class Content(val myProductsOverview: MyProductsOverviewViewData) : ViewState()
    }

    sealed class Effect {
        data object HideRefreshIndicator : Effect()
        data object ShowRetryIndicator : Effect()
        data object HideRetryIndicator : Effect()
        data object CreateFavoriteListError : Effect()
        data object RenameFavoriteListError : Effect()
        data object DeleteFavoriteListError : Effect()
    }

    fun isServiceTypeSelected() = isServiceTypeSelectedUseCase.isDeliveryOrPickup()

    fun loadMyProducts(showLoading: Boolean = true) {
        launch {
            // Loading replaces the screen only when there is no content yet. A refresh over
            // existing content keeps that content visible until the result arrives.
            if (mutableState.value !is ViewState.Content && showLoading) {
                setState(ViewState.Loading)
            }
            runAsync<MyProductsOverviewViewData>({ myProducts.loadPagedItems() }, { overviewResult ->
                val empty = isOverviewEmpty(overviewResult)
                if (empty) {
                    setState(ViewState.Empty)
                } else {
                    setState(ViewState.Content(overviewResult))
                }
                // The indicators are hidden after both success and failure, so whichever one
                // started the load is cleared.
                sendEffects(
                    setOf(
                        Effect.HideRefreshIndicator,
                        Effect.HideRetryIndicator
                    )
                )
            }, { error, _ ->
                when (error) {
                    ErrorType.NETWORK_ERROR -> setState(ViewState.NetworkError)
                    // A cancelled load leaves the current state untouched, but the effects below
                    // still hide the indicators.
                    ErrorType.CANCELED -> {} // Ignore
                    else -> setState(ViewState.GeneralError)
                }
                sendEffects(
                    setOf(
                        Effect.HideRefreshIndicator,
                        Effect.HideRetryIndicator
                    )
                )
            })
        }
    }

    fun createFavoriteList(name: String) = launch {
        // On success, the reload uses the default showLoading, but Loading is skipped while the
        // state is already Content.
        createFavoriteListUseCase.fetchItem(name).fold(success = { loadMyProducts() }, failure = { _, _ ->
            mutableEvents.postEvent(
                Effect.CreateFavoriteListError
            )
        })
    }

    fun deleteFavoriteList(favId: FavoriteListId) = launch {
        deleteFavoriteListUseCase.deleteItem(favId).fold(success = { loadMyProducts() }, failure = { _, _ ->
            mutableEvents.postEvent(
                Effect.DeleteFavoriteListError
            )
        })
    }

    fun renameFavoriteList(listId: FavoriteListId, newName: String) = launch {
        renameFavoriteListUseCase.loadFavoriteItem(listId, newName).fold(success = { loadMyProducts() }, failure = { _, _ ->
            mutableEvents.postEvent(
                Effect.RenameFavoriteListError
            )
        })
    }

    fun retry() {
        mutableEvents.postEvent(Effect.ShowRetryIndicator)
        // Passing false keeps the current error or content screen in place while the retry
        // indicator is shown.
        loadMyProducts(showLoading = false)
    }
}
