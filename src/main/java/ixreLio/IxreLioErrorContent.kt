package ixreLio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView

/**
 * The redeem-balance screen when its balance failed to load: the loading error with a retry.
 */
@Composable
fun IxreLioErrorContent(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    LoadingErrorView(
        actionType = ActionType.Regular(retryAction = onRetry),
        modifier = modifier
    )
}
