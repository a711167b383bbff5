/*
 * Shows the bonus teaser banner. The widget collects the shared view model's BannerState and
 * requests the teaser when it enters composition. It then passes the state to a private content
 * composable, which renders BonusTeaser only for BannerState.Visible and nothing for any other
 * state.
 */
package app.bonus.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.banner.BannerState
import bonus.balance.ui.BorderStyle
import bonus.balance.ui.BonusTeaser
import bonus.view.BonusTeaserWidgetActions
import app.teaser4.TeaserClickHandlers
import app.bonus.subscription.BonusTeaserViewModel

@Composable
fun BonusTeaserWidget(
    bonusTeaserSharedViewModel: BonusTeaserViewModel,
    actions: BonusTeaserWidgetActions,
    bonusTeaserTrackingActions: TeaserClickHandlers,
    modifier: Modifier = Modifier
) {
    // collectAsState keeps collecting regardless of lifecycle, unlike the lifecycle-aware
    // collection in the balance widget.
    val bonusTeaserState by bonusTeaserSharedViewModel.state.collectAsState()

    // Keying on Unit keeps recompositions from repeating the fetch; it runs again only if the
    // widget leaves and re-enters composition.
    LaunchedEffect(Unit) {
        // Fetch the teaser once when the widget enters the composition
        bonusTeaserSharedViewModel.fetchBonusTeaser()
    }
    BonusTeaserWidgetContent(
        actions = actions,
        bonusTeaserTrackingActions = bonusTeaserTrackingActions,
        bonusTeaserState = bonusTeaserState,
        modifier = modifier
    )
}

@Composable
private fun BonusTeaserWidgetContent(
    actions: BonusTeaserWidgetActions,
    bonusTeaserTrackingActions: TeaserClickHandlers,
    bonusTeaserState: BannerState,
    modifier: Modifier = Modifier
) {
    val state = bonusTeaserState
    when (state) {
        is BannerState.Visible -> {
            // Opt-in goes to the teaser button and dismiss to its close icon. The close button is
            // always shown, with the start screen border style.
            BonusTeaser(
                state = state,
                onButtonClick = actions.onOptInClick,
                trackingActions = bonusTeaserTrackingActions,
                modifier = modifier,
                onCloseClick = actions.onDismissClick,
                borderStyle = BorderStyle.StartScreen(),
                showCloseButton = true
            )
        }
        else -> Unit
    }
}
