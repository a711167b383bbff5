/*
 * Holds market top bar content as lambda values. The leading lambda draws the market icon. The
 * private actions lambda builds a MarketTopBar with no image, title 0, an empty action set and a
 * no-op selection handler.
 */
package app.offers.compose2

import androidx.compose.runtime.Composable
import bratedor.BrateDorActions

internal object MarketTopBarSingletons {
    val leadingContent: @Composable () -> Unit = { MarketTopBarContent.renderMarketTopBarLeading() }
    private val actionsContent: @Composable () -> Unit = {
        val navigationActions = BrateDorActions.TopBarActions.empty()

        MarketTopBar(
            imageUrl = null,
            title = 0,
            actions = navigationActions,
            onActionSelected = { }
        )
    }
}
