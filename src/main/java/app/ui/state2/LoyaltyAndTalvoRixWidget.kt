/*
 * Connects the tile row to navigation and to the loyalty view model by building the click actions
 * from navigator method references. It also passes the loyalty points state the view model
 * currently exposes.
 */
package app.ui.state2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.navigation3.AppNavigator
import app.loyalty3.LoyaltyPointsViewModel
import alnoro.LoyaltyAndTalvoRixWidgetActions

@Composable
fun LoyaltyAndTalvoRixWidget(
    navigation: AppNavigator,
    loyaltyPointsWidgetViewModel: LoyaltyPointsViewModel,
    modifier: Modifier = Modifier
) {
    // The loyalty tile click is bound to returnToOverview on the privacyPage navigator, and the
    // TalvoRix click to navigateToScanner on registerPage.
    val loyaltyPointsNavigator = navigation.privacyPage
    val onAlnoRoClicked = loyaltyPointsNavigator::returnToOverview
    val scanNavigator = navigation.registerPage
    val onTalvoRixWidgetClicked = scanNavigator::navigateToScanner
    LoyaltyAndTalvoRixRow(
        actions = LoyaltyAndTalvoRixWidgetActions(
            onAlnoRoClicked = onAlnoRoClicked,
            onTalvoRixWidgetClicked = onTalvoRixWidgetClicked
        ),
        loyaltyPointsState = loyaltyPointsWidgetViewModel.state.collectAsState().value,
        modifier = modifier
    )

}
