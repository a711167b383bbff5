/*
 * Holds the loading top bar as one reusable composable lambda value.
 */
package app.offers.compose2

import androidx.compose.runtime.Composable

internal object LoadingTopBarSingletons {
    val content: @Composable () -> Unit = { LoadingTopBarContent.renderLoadingTopBar() }
}
