/*
 * Shows the category-loading failure state by filling the available width with the shared
 * empty-or-error layout, whose retry control calls the supplied callback.
 */
package category.error

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import app.resources.ResourceIds
import oe.EmptyOrErrorInfo

@Composable
fun CategoryLoadingError(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so fillMaxWidth is added on top of whatever that modifier
    // already sets.
    EmptyOrErrorInfo(
        modifier = modifier.fillMaxWidth(),
        painterResId = DrawableIds.genericErrorImage,
        titleResId = ResourceIds.categoryLoadingErrorHeader,
        bodyResId = ResourceIds.genericErrorMessage,
        onRetryClicked = retryAction,
    )
}
