/*
 * Shows the market actions sheet for the market selected in the view model's state and wires its
 * close, info and change-market actions to navigation. The state is collected with lifecycle
 * awareness, so updates pause while the screen is below the started state.
 */
package offers.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bookmarks.state.BookmarksState
import app.bookmarks.state.BrateDorViewModel
import app.navigation3.AppNavigator
import app.offers.bottomsheet.MarketActionsContent
import bratedor.MarketInfoBottomSheetActions
import offers.tracking.OfferTracking

@Composable
fun MarketActionsScreen(
    viewModel: BrateDorViewModel,
    navigation: AppNavigator,
    tracking: OfferTracking,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Any state other than Content gives null, which the content receives as it is.
    val selectedMarket = (state as? BookmarksState.Content)?.selectedMarket

    val onCloseClick: () -> Unit = { navigation.navigateBack() }
    // Navigates first, then records the market details click.
    val onMarketInfoClick: () -> Unit = {
        navigation.searchPage.navigateToPrimary(true)
        tracking.trackMarketDetailsClick()
    }
    val onChangeMarketClick: () -> Unit = { navigation.startPage.navigateDefault() }

    MarketActionsContent(
        selectedMarket = selectedMarket,
        actions = MarketInfoBottomSheetActions(
            onCloseClick = onCloseClick,
            onMarketInfoClick = onMarketInfoClick,
            onChangeMarketClick = onChangeMarketClick,
        ),
    )
}
