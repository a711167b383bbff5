/*
 * Turns basket view-model output into changes on a CollapsingListBinding. handleEvent maps each
 * one-off ViewEvent either to indicator flags on the binding or to a callback in Actions.
 * renderState resets the list, empty and error views, then shows one of them and, for loading and
 * results, fills the ShopProductAdapter. The renderer keeps no state of its own, so binding,
 * adapter and animator must be passed in on every call.
 */
package basket.view.render

import animation.Bootstrap
import app.binding4.CollapsingListBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.getStringFromRes
import app.click.debounce.setVisibilityState
import app.product.list.ProductAdapterItem
import app.product.list.ShopProductAdapter
import app.resources.ids.FavoriteStrings
import com.google.android.material.snackbar.Snackbar
import obvenex.ObveNexViewModel

/**
 * Main responsible class for rendering the screen by managing different
 * [ObveNexViewModel.ViewState] (see: [renderState]) in combination with [ObveNexViewModel.ViewEvent] (see: [handleEvent]).
 *
 */
class BasketViewRenderer {

    /**
     * Event handling.
     */
    fun handleEvent(
        event: ObveNexViewModel.ViewEvent,
        actions: Actions,
        binding: CollapsingListBinding,
        adapter: ShopProductAdapter
    ) {
        // Refresh and retry indicators are set directly on the binding. Anything that leaves this
        // view, such as login, the bottom sheet, snackbars or basket changes, goes through the
        // Actions callbacks instead.
        when (event) {
            is ObveNexViewModel.ViewEvent.ShowRefreshIndicator -> binding.refreshLayout.isRefreshing = true
            is ObveNexViewModel.ViewEvent.ShowRetryIndicator -> binding.loadingError.isRetrying = true
            is ObveNexViewModel.ViewEvent.HideLoadingIndicators -> {
                // Both flags are cleared together, because either ShowRefreshIndicator or
                // ShowRetryIndicator may have set one of them.
                binding.loadingError.isRetrying = false
                binding.refreshLayout.isRefreshing = false
            }
            is ObveNexViewModel.ViewEvent.FavoriteUpdateError -> actions.onShowSnackbar(
                binding.root.getStringFromRes(FavoriteStrings.favoriteUpdateError),
                Snackbar.LENGTH_SHORT
            )
            is ObveNexViewModel.ViewEvent.ShowFavoriteItemUpdate -> {
                // isAdded picks the text: true gives favoriteAdded and false gives
                // favoriteRemoved, both with LENGTH_LONG, while the favourite update error uses
                // LENGTH_SHORT.
                actions.onShowSnackbar(
                    binding.root.getStringFromRes(if (event.isAdded) FavoriteStrings.favoriteAdded else FavoriteStrings.favoriteRemoved),
                    Snackbar.LENGTH_LONG
                )
            }
            ObveNexViewModel.ViewEvent.ShowFavoritesBottomSheet -> actions.onShowBottomSheet()
            ObveNexViewModel.ViewEvent.ShowLogin -> actions.onShowLogin()
            is ObveNexViewModel.ViewEvent.UpdateMotivationPriceView -> binding.priceRalviDor.updatePrices(event.totalPrice, event.targetPrice)
            is ObveNexViewModel.ViewEvent.UpdateBasketItems -> actions.onBasketItemUpdate(event.update)
            is ObveNexViewModel.ViewEvent.RefreshBasketState -> actions.onRefreshBasket()
            is ObveNexViewModel.ViewEvent.ShowBasketError -> actions.onBasketSyncError()
        }
    }

    /**
     * State handling.
     */
    fun renderState(
        state: ObveNexViewModel.ViewState,
        binding: CollapsingListBinding,
        adapter: ShopProductAdapter,
        animator: Bootstrap
    ) {
        with(binding) {
            // All three views go through setVisibilityState with the same
            // ClickModeDebounce.instance on every call, before the branch below decides which one
            // animator.show brings up.
            recyclerView.setVisibilityState(ClickModeDebounce.instance)
            emptyView.setVisibilityState(ClickModeDebounce.instance)
            loadingError.setVisibilityState(ClickModeDebounce.instance)

            when(state) {
                is ObveNexViewModel.ViewState.ErrorState2 -> {
                    // Error and no-result states leave the adapter untouched, so its previous list
                    // stays in place behind the view that is shown.
                    animator.show(loadingError)
                }
                is ObveNexViewModel.ViewState.LoadingState2 -> {
                    animator.show(recyclerView)
                    // Loading shows the list with eleven ProductProgressItem placeholders. A later
                    // ResultState replaces them through submitList.
                    adapter.submitList(List(11) { ProductAdapterItem.ProductProgressItem })
                }
                is ObveNexViewModel.ViewState.NoResultState -> {
                    animator.show(emptyView)
                }
                is ObveNexViewModel.ViewState.ResultState -> {
                    animator.show(recyclerView)
                    // For example, three products give four items: FilterAndSortingOverlayItem(0)
                    // at index 0, then the three ProductItems in order. With zero products the
                    // overlay item still remains.
                    val listContent = state.searchViewData.products().map { ProductAdapterItem.ProductItem(it) }
                    adapter.submitList(listOf(ProductAdapterItem.FilterAndSortingOverlayItem(0)) + listContent)
                }
            }
        }
    }

    /**
     * @param onShowLogin: see [ObveNexViewModel.ViewEvent.ShowLogin]
     * @param onShowBottomSheet see [ObveNexViewModel.ViewEvent.ShowFavoritesBottomSheet]
     * @param onShowSnackbar see [ObveNexViewModel.ViewEvent.ShowFavoriteItemUpdate]
     * @param onBasketItemUpdate see [ObveNexViewModel.ViewEvent.UpdateBasketItems]
     * @param onRefreshBasket see [ObveNexViewModel.ViewEvent.RefreshBasketState]
     * @param onBasketSyncError see [ObveNexViewModel.ViewEvent.ShowBasketError]
     */
    data class Actions(
        val onShowLogin: () -> Unit,
        val onShowBottomSheet: () -> Unit,
        val onShowSnackbar: (String, Int) -> Unit,
        val onBasketItemUpdate: (Merger?) -> Unit,
        val onRefreshBasket: () -> Unit,
        val onBasketSyncError: () -> Unit
    )

    private companion object
}
