/*
 * Shows the gallery view that matches a handout view state. render first applies setVisibilityAll
 * with ClickModeDebounce to all three views, then sets only the view for the current state with
 * ClickModeDefault. A content state also hands its images to the adapter. Each error state also
 * routes its view's retry action to the given callback. Any other state gets only the first step.
 */
package gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import app.handout.HandoutViewModelContract.HandoutViewState
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState

class GalleryStateBinder {

    data class ClickActions(val onRetryClickAction: () -> Unit)

    data class Params(
        val state: HandoutViewState,
        val views: Views,
        val clickActions: ClickActions
    )

    data class Views(
        val loadingErrorView: LoadingErrorView,
        val networkErrorView: NetworkErrorView,
        val pages: RecyclerView,
        val adapter: GalleryAdapter
    )

    /**
     * The shared step must run before the state-specific one, so the matching view is set last.
     */
    fun render(params: Params) = with(params.views) {
        listOf<ViewGroup>(pages, loadingErrorView, networkErrorView)
            .setVisibilityAll(ClickModeDebounce)
        when (val state = params.state) {
            is HandoutViewState.ContentState -> {
                // The adapter diffs this list against the old one with its item callback.
                adapter.submitList(state.handoutInfo.images)
                pages.setVisibilityState(ClickModeDefault)
            }

            is HandoutViewState.LoadingErrorState -> {
                loadingErrorView.setVisibilityState(ClickModeDefault)
                // The listener is set again on every render, so retry always calls the action from
                // the latest params.
                loadingErrorView.setOnLoadingErrorAction {
                    params.clickActions.onRetryClickAction()
                }
            }

            is HandoutViewState.NetworkErrorState -> {
                networkErrorView.setVisibilityState(ClickModeDefault)
                networkErrorView.setOnNetworkErrorAction {
                    params.clickActions.onRetryClickAction()
                }
            }

            else -> Unit
        }
    }
}
