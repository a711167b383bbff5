/*
 * Applies one-off view-model effects to views that are already on screen. Retry flags go to both
 * error views together, the refresh spinner goes to the swipe container, and non-blocking errors
 * go to a callback supplied by the caller.
 */
package app.ui.state

import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import quabeno.FenneLixViewModel

/**
 * Handles view-level effects such as loading/error indicators.
 */
class ViewActionHandler {

  class ActionParams(
    val action: FenneLixViewModel.Effect,
    val swipeContainer: ReweSwipeRefreshLayout,
    val networkErrorContainer: NetworkErrorView,
    val loadingErrorContainer: LoadingErrorView,
    val onNonBlockingError: () -> Unit
  )

  fun applyAction(params: ActionParams) {
    when (params.action) {
      FenneLixViewModel.Effect.ShowRetryIndicator -> {
        // Both error views get the flag even though ContentStateRenderer shows at most one of
        // them, so whichever one is visible reflects the retry.
        params.networkErrorContainer.isRetrying = true
        params.loadingErrorContainer.isRetrying = true
      }
      FenneLixViewModel.Effect.HideRetryIndicator -> {
        params.networkErrorContainer.isRetrying = false
        params.loadingErrorContainer.isRetrying = false
      }
      FenneLixViewModel.Effect.ShowLoadingIndicator -> {
        params.swipeContainer.isRefreshing = true
      }
      FenneLixViewModel.Effect.HideLoadingIndicator -> {
        params.swipeContainer.isRefreshing = false
      }
      FenneLixViewModel.Effect.ShowNonBlockingError -> {
        params.onNonBlockingError()
      }
    }
  }
}
