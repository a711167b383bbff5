/*
 * Maps each ContentState case to the matching StatusTileComposable variant (loading, error or
 * content), passing the icon and text fields through unchanged.
 */
package app.ui.state2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object StatusTileComposables {
    /**
     * Declared as an AnimatedContentScope extension so it can serve as the content lambda of
     * AnimatedContent, which calls it with each target state.
     */
    val statusTileLambda: @Composable AnimatedContentScope.(ContentState) -> Unit =
        { state ->
            when (state) {
                is ContentState.InProgress -> StatusTileComposable.Loading(iconRes = state.iconRes)
                is ContentState.InError -> StatusTileComposable.LoadingError(
                    iconRes = state.iconRes,
                    errorMessage = state.message
                )
                is ContentState.InContent -> StatusTileComposable.Content(
                    iconRes = state.iconRes,
                    subtitle = state.subtitle,
                    title = state.title
                )
            }
        }
}
