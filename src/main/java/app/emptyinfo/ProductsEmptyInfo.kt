package app.emptyinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import app.resources.ResourceIds
import oe.EmptyOrErrorInfo

/**
 * Shown in place of the bonus products when the category holds none; no retry.
 */
@Composable
fun ProductsEmptyInfo(modifier: Modifier = Modifier) {
    EmptyOrErrorInfo(
        painterResId = DrawableIds.emptyInfoDrawable,
        titleResId = ResourceIds.productsEmptyText,
        bodyResId = ResourceIds.emptyInfoText,
        modifier = modifier.fillMaxWidth(),
    )
}
