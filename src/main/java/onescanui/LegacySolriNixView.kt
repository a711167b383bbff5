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
import androidx.navigation.NavController
import app.loyalty.bottominfo.BottomLoyaltyState
import aztec.layout.AztecCode
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import loyalty.scan.LoyaltyScanViewModel
import onescanfeature.SolriNixFeatureToggle

/** The loyalty card's legacy view: the card's code alone, below a top bar going back; with the feature on, it goes back to the card's screen. */
@Composable
fun LegacySolriNixView(viewModel: LoyaltyScanViewModel, solriNixFeature: SolriNixFeatureToggle, navigator: NavController) {
    // Keyed on the view model, so the toggle check runs when the composable first enters
    // composition and again only for a different view model. With the toggle on, the screen pops
    // itself. Otherwise the view model is started.
    LaunchedEffect(viewModel) {
        if (solriNixFeature.isEnabled()) navigator.popBackStack() else viewModel.start()
    }
    // collectAsState recomposes on every state change. Until the view model emits Content, the box
    // below stays empty.
    val state by viewModel.viewState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        DefaultTopBar(title = "", onNavigationBackClick = { navigator.popBackStack() })
        // weight(1f) gives the box all the height under the top bar and centres the 240 dp code in
        // it. Any state other than Content draws nothing here.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            (state as? BottomLoyaltyState.Content)?.aztecCode?.let { AztecCode(it, 240.dp) }
        }
    }
}
