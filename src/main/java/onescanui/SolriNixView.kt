/*
 * Starts the loyalty view model once, collects its card state and its bonus balance as two
 * separate flows, and lays out a top bar, the centred code and, for Content, the info boxes. Every
 * click from the top bar and the boxes goes through one action holder. For a programme not yet
 * joined, a box click records an opt-in event and opens the bonus subscription destination.
 */
package onescanui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.loyalty.bottominfo.BottomLoyaltyState
import app.tracking.solrinix.SolriNixTracker
import aztec.layout.AztecCode
import de.mineto.app.R
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import loyalty.scan.LoyaltyScanViewModel
import navigation.AppNavigator
import solrinix.SolriNixScreenClickActions
import solrinix.view.BottomLoyaltyInfo

/**
 * The loyalty card: its code above the card's infos (credit and points); an info box of a programme not joined
 * opens the bonus landing, an active one is tracked as the card's view.
 */
@Composable
fun SolriNixView(viewModel: LoyaltyScanViewModel, navigator: AppNavigator, solriNixTracking: SolriNixTracker) {
    // Keyed on the view model, so start runs on first composition and not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.start() }
    val state by viewModel.viewState.collectAsState()
    // The balance arrives separately, so it can update without the card state changing, and it
    // goes to the info boxes unchanged.
    val cents by viewModel.bonusBalanceState.collectAsState()
    // Rebuilt on each recomposition. In the deactivated case the tracking call comes before the
    // navigation call.
    val actions = SolriNixScreenClickActions(
        onNavigationBackClick = navigator::navigateBack,
        onDeactivatedLoyaltyInfoBoxClick = {
            solriNixTracking.trackLoyaltyOptInClick()
            navigator.navigateToDestination(R.id.bonus_subscription)
        },
        onActiveLoyaltyInfoBoxClick = { solriNixTracking.trackBenefitsCardView() }
    )
    Column(modifier = Modifier.fillMaxSize()) {
        DefaultTopBar(title = "", onNavigationBackClick = actions.onNavigationBackClick)
        // Any state that is not Content gives null here, which leaves out both the code and the
        // info boxes and keeps only the top bar.
        val content = state as? BottomLoyaltyState.Content
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            content?.aztecCode?.let { AztecCode(it, 240.dp) }
        }
        content?.let { BottomLoyaltyInfo(it.bottomLoyaltyInfoStates, cents, actions) }
    }
}
