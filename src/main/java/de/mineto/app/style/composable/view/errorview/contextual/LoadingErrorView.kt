/*
 * Shows a loading-failure state by forwarding to the shared ErrorView with a default loading-error
 * image and a generic error title, so callers normally pass only an ActionType. The private
 * composables below build it with and without a subtitle, each using a Regular action that is not
 * retrying and whose retry lambda does nothing.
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
fun LoadingErrorView(
    actionType: ActionType,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.img_loading_error,
    @StringRes titleRes: Int = R.string.error_state_title,
    @StringRes subtitleRes: Int? = null,
) {
    // titleRes is passed on as ErrorView's messageRes, and a null subtitleRes is forwarded
    // unchanged.
    ErrorView(
        iconRes = iconRes,
        messageRes = titleRes,
        actionType = actionType,
        modifier = modifier,
        subtitleRes = subtitleRes,
    )
}

@Composable
private fun LoadingErrorViewPreview() {
    LoadingErrorView(
        actionType = ActionType.Regular(
            isRetrying = false,
            retryAction = {},
        )
    )
}

@Composable
private fun LoadingErrorViewWithDescriptionPreview() {
    LoadingErrorView(
        actionType = ActionType.Regular(
            isRetrying = false,
            retryAction = {},
        ),
        subtitleRes = R.string.error_state_subtitle
    )
}
