/*
 * Shows the products failure state in the shared empty-or-error layout, pairing a
 * products-specific header with the generic error image and message and routing retry to the
 * caller.
 */
package category.error

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import app.resources.ResourceIds
import oe.EmptyOrErrorInfo
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun ProductsError(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Vertical padding is appended to the caller's modifier instead of forcing full width, so
    // horizontal sizing is left to the caller.
    EmptyOrErrorInfo(
        modifier =
            modifier
                .padding(vertical = Dimensions.Spacing.SM_3),
        painterResId = DrawableIds.genericErrorImage,
        titleResId = ResourceIds.productsErrorHeader,
        bodyResId = ResourceIds.genericErrorMessage,
        onRetryClicked = retryAction,
    )
}
