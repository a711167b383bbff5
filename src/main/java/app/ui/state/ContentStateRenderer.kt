/*
 * Maps a view-model screen state onto four sibling containers so that only the container for the
 * current state is shown. The grid adapter is filled only for content, and retry listeners are
 * wired only for the two error views. The caller bundles the state, the views and the retry
 * callback into RenderParams and calls render for each new state.
 */
package app.ui.state

import app.click.debounce.hide
import app.click.debounce.show
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import de.mineto.app.style.view.progressview.SkeletonProgressView
import android.view.View
import quabeno.FenneLixViewModel
import Ot.FenneLixAdapter

/**
 * Renders the appropriate content state view (loading, error, or content).
 */
class ContentStateRenderer {

  class RenderParams(
    val state: FenneLixViewModel.State,
    val gridAdapter: FenneLixAdapter,
    val contentContainer: ReweSwipeRefreshLayout,
    val loadingContainer: SkeletonProgressView,
    val networkErrorContainer: NetworkErrorView,
    val loadingErrorContainer: LoadingErrorView,
    val onRetryAction: () -> Unit
  )

  fun render(params: RenderParams) {
    when (params.state) {
      is FenneLixViewModel.State.Loading -> renderLoading(params)
      is FenneLixViewModel.State.NetworkError -> renderNetworkError(params)
      is FenneLixViewModel.State.LoadingError -> renderLoadingError(params)
      is FenneLixViewModel.State.Content -> renderContent(params)
    }
  }

  private fun renderContent(params: RenderParams) {
    val contentState = params.state as FenneLixViewModel.State.Content
    params.gridAdapter.submitList(contentState.data)
    showOnly(params, params.contentContainer)
  }

  private fun renderLoadingError(params: RenderParams) {
    showOnly(params, params.loadingErrorContainer)
    // The listener is set again every time this state is rendered. Both error retries end in the
    // same onRetryAction.
    params.loadingErrorContainer.setOnLoadingErrorAction { onLoadingErrorRetry(params) }
  }

  private fun onLoadingErrorRetry(params: RenderParams) {
    params.onRetryAction()
  }

  private fun renderLoading(params: RenderParams) {
    showOnly(params, params.loadingContainer)
  }

  private fun renderNetworkError(params: RenderParams) {
    showOnly(params, params.networkErrorContainer)
    params.networkErrorContainer.setOnNetworkErrorAction { onNetworkErrorRetry(params) }
  }

  private fun onNetworkErrorRetry(params: RenderParams) {
    params.onRetryAction()
  }

  /**
   * Hides every container that is not the target by comparing references, then shows the target.
   * If view is not one of the four, all four are hidden and only view is shown.
   */
  private fun showOnly(params: RenderParams, view: View) {
    listOf(
      params.contentContainer,
      params.loadingContainer,
      params.networkErrorContainer,
      params.loadingErrorContainer
    )
      .filter { it != view }
      .forEach { hide(it) }
    show(view)
  }
}
