/*
 * Turns search view-model output into view updates and callbacks. dispatchEvent maps one-shot
 * Effects either to binding changes or to Actions callbacks. renderState maps each SearchState to
 * an animation of its matching view, sometimes after resetting retry flags and calling a callback.
 * The renderer keeps no state: the caller supplies the binding and actions on every call. Most
 * callbacks in Actions default to no-ops, but onRefreshBasket and onBasketSyncError must be
 * supplied.
 */
package basket.ui

import app.animation.Bootstrap
import app.binding4.SearchListBinding
import app.click.debounce.getStringFromRes
import app.product.list.ShopProductAdapter
import resources.StringResources
import app.shop.search.ShopSearchViewModel.Effect
import app.shop.search.ShopSearchViewModel.SearchState

class BasketStateRenderer {

    /**
     * The default snackbar callback ignores both of its arguments. Despite its name, messageRes
     * receives an already resolved string.
     */
    data class Actions(
        val onEmpty: (state: SearchState.Empty) -> Unit = {},
        val onNoResult: (state: SearchState.NoResult) -> Unit = {},
        val onResult: (state: SearchState.Result2) -> Unit = {},
        val onShowBottomSheet: () -> Unit = {},
        val onShowLogin: () -> Unit = {},
        val onShowSnackbar: (messageRes: String, lengthRes: Int) -> Unit = { _, lengthRes -> },
        val onShowVoiceRecognition: () -> Unit = {},
        val onRefreshBasket: () -> Unit,
        val onBasketSyncError: () -> Unit
    )

    fun dispatchEvent(
        it: Effect?,
        binding: SearchListBinding,
        viewAdapter: ShopProductAdapter,
        actions: Actions
    ) {
        // A null effect falls through to the empty branch, so the caller can pass the latest
        // effect without checking it for null.
        when (it) {
            is Effect.ShowBasketError -> actions.onBasketSyncError()
            is Effect.HideRetryIndicator -> {
                binding.loadingError.setRetrying(false)
                binding.networkError.setRetrying(false)
            }
            is Effect.UpdateMotivationPriceView -> {
                // The effect's targetPrice is passed as the missing-to-free amount.
                binding.priceRalviDor.updatePrices(
                    totalPrice = it.totalPrice,
                    missingToFreePrice = it.targetPrice,
                )
            }
            is Effect.ShowFavoriteItemUpdate -> {
                // The text is resolved through the binding root before the callback runs, so the
                // callback never sees a resource reference.
                actions.onShowSnackbar(
                    binding.root.getStringFromRes(
                        if (it.isAdded) {
                            StringResources.favoriteAdded
                        } else {
                            StringResources.favoriteRemoved
                        }
                    ),
                    -1
                )
            }
            is Effect.FavoriteUpdateError -> {
                actions.onShowSnackbar(
                    binding.root.getStringFromRes(StringResources.favoriteUpdateError),
                    -1
                )
            }
            // These effects are singletons, so they are matched by equality rather than by type.
            Effect.ShowFavoritesBottomSheetForProduct -> {
                actions.onShowBottomSheet()
            }
            Effect.ShowLogin -> {
                actions.onShowLogin()
            }
            Effect.ShowVoiceRecognition -> {
                actions.onShowVoiceRecognition()
            }
            Effect.RefreshBasket -> {
                actions.onRefreshBasket()
            }
            null -> {}
        }
    }

    fun renderState(
        state: SearchState,
        binding: SearchListBinding,
        animator: Bootstrap,
        actions: Actions
    ) {
        // Empty, Result2 and NoResult end a load and clear the retrying flag on both error views.
        // Error, NetworkError and Loading leave that flag untouched.
        when (state) {
            is SearchState.Empty -> {
                binding.loadingError.setRetrying(false)
                binding.networkError.setRetrying(false)
                actions.onEmpty(state)
                // An empty state shows the search bar rather than a list.
                animator.animate(binding.searchBar.root)
            }

            is SearchState.Error -> {
                animator.animate(binding.loadingError)
            }

            is SearchState.NetworkError -> {
                animator.animate(binding.networkError)
            }

            is SearchState.Loading -> {
                animator.animate(binding.skeletonProgress)

            }

            is SearchState.Result2 -> {
                binding.loadingError.setRetrying(false)
                binding.networkError.setRetrying(false)
                // The callback runs before the list is animated in.
                actions.onResult(state)
                animator.animate(binding.recyclerView)
            }

            is SearchState.NoResult -> {
                binding.loadingError.setRetrying(false)
                binding.networkError.setRetrying(false)
                actions.onNoResult(state)
                animator.animate(binding.emptyLayout)
            }

            is SearchState.InitialSearchTerm -> {
                // The stored term fills the search field, and the skeleton is shown just as it is
                // for Loading.
                binding.searchView.setText(state.searchTerm)
                animator.animate(binding.skeletonProgress)
            }
        }
    }
}
