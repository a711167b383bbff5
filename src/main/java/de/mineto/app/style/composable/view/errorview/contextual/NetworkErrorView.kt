/*
 * Shows an offline state by forwarding to the shared ErrorView with a default user-offline image
 * and a network error title, so callers normally pass only an ActionType. The private composables
 * below build it with and without a subtitle, each using a Regular action that is not retrying and
 * whose retry lambda does nothing.
 */
package de.mineto.app.style.composable.view.errorview.contextual

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.ErrorView

@Composable
fun NetworkErrorView(
    actionType: ActionType,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.img_user_offline,
    @StringRes titleRes: Int = R.string.network_error_state_title,
    @StringRes subtitleRes: Int? = null,
) {
    // As in LoadingErrorView, titleRes becomes ErrorView's messageRes and a null subtitleRes
    // passes through unchanged.
    ErrorView(
        iconRes = iconRes,
        messageRes = titleRes,
        actionType = actionType,
        modifier = modifier,
        subtitleRes = subtitleRes,
    )
}

@Composable
private fun NetworkErrorViewPreview() {
    NetworkErrorView(
        actionType = ActionType.Regular(
            isRetrying = false,
            retryAction = {},
        )
    )
}

@Composable
private fun NetworkErrorViewWithDescriptionPreview() {
    NetworkErrorView(
        actionType = ActionType.Regular(
            isRetrying = false,
            retryAction = {},
        ),
        subtitleRes = R.string.network_error_state_title
    )
}
