/*
 * Shows the network failure state: the shared empty-or-error layout at full width, using the
 * network-specific image, header and message, with retry routed to the caller.
 */
package category.error

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import app.resources.ResourceIds
import oe.EmptyOrErrorInfo

@Composable
fun CategoryNetworkError(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the image, header and message differ from the category loading error; the layout and
    // the retry wiring are the same.
    EmptyOrErrorInfo(
        modifier = modifier.fillMaxWidth(),
        painterResId = DrawableIds.networkErrorImage,
        titleResId = ResourceIds.networkErrorHeader,
        bodyResId = ResourceIds.networkErrorMessage,
        onRetryClicked = retryAction,
    )
}
