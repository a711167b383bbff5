package de.mineto.app.style.composable.view.errorview

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import de.mineto.app.style.R

// Loading error state shown inside a surface, used for previews.
internal val errorViewPreviewContent: @Composable () -> Unit = {
    Surface {
        // Empty retry callback with isRetrying false, so tapping retry in the preview does
        // nothing.
        ErrorView(
            R.drawable.img_loading_error,
            R.string.error_state_title,
            ActionType.Regular(isRetrying = false) { },
        )
    }
}
