package app.ui.errorstate

import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import recipe.search.filter.RecipeSearchFilterViewModel.RetryIndicatorState

internal class RetryActionHandler {

    class ActionParams(
        val action: RetryIndicatorState,
        val errorContainer: NetworkErrorView
    )

    /**
     * ShowRetryIndicator sets errorContainer.isRetrying to true and HideRetryIndicator sets it to
     * false. Nothing else on the view is changed here.
     */
    fun applyRetryState(params: ActionParams): Unit = with(params) {
        when (action) {
            RetryIndicatorState.HideRetryIndicator -> errorContainer.isRetrying = false
            RetryIndicatorState.ShowRetryIndicator -> errorContainer.isRetrying = true
        }
    }
}
