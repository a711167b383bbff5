/*
 * Chooses the top bar for the current bookmarks state and cross-fades between choices. Loading
 * shows a placeholder. Content shows the market bar with the selected market and the shopping list
 * size as the badge. Any other state shows the market bar with no market and a zero badge.
 */
package app.offers.compose2

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bookmarks.state.BookmarksState
import bratedor.BrateDorActions.TopBarActions
import androidx.compose.ui.layout.LayoutCoordinates

@Composable
fun BrateDorTopBar(state: BookmarksState, actions: TopBarActions, onFlyTargetPositioned: (LayoutCoordinates) -> Unit, modifier: Modifier = Modifier) {
     // Crossfade compares whole state objects, so a new Content with a different market or list
     // size also starts a fade, not only a switch between Loading and Content.
     Crossfade(targetState = state, label = "BrateDorTopBar") { topBarState ->
        when (topBarState) {
            is BookmarksState.Loading ->
                MarketTopBarPlaceholder(modifier = modifier)
            is BookmarksState.Content ->
                MarketTopBar(
                    selectedMarket = topBarState.selectedMarket,
                    badgeCount = topBarState.shoppingListSize,
                    actions = actions,
                    onFlyTargetPositioned = onFlyTargetPositioned,
                    modifier = modifier
                )
            else ->
                MarketTopBar(
                    selectedMarket = null,
                    badgeCount = 0,
                    actions = actions,
                    onFlyTargetPositioned = onFlyTargetPositioned,
                    modifier = modifier
                )
        }
    }
}
