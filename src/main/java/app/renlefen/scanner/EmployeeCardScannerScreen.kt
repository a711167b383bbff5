/*
 * Draws a full-screen employee-card camera scanner, with a transparent top bar and a result card
 * at the bottom laid over it. Two state flows are collected as Compose state: the scanner state
 * switches scanning, camera preview and the loading indicator, and the result-info state picks
 * between a success card and an immediate acknowledgement of failures. User events go out only
 * through the actions callbacks, which pass back the scanned code string and report when a result
 * has been shown.
 */
package app.renlefen.scanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import de.mineto.app.style.composable.view.scanner.ScanResultCard
import de.mineto.app.style.composable.view.scanner.Scanner
import de.mineto.app.style.composable.view.topbar.ScannerTransparentTopBar
import employeecard.EmployeeCardScannerViewModel
import kotlinx.coroutines.flow.StateFlow
import ui.resources.RenleFenStrings

@Composable
internal fun EmployeeCardScannerScreen(
    scannerFlow: StateFlow<EmployeeCardScannerViewModel.ScannerState>,
    resultInfoFlow: StateFlow<ResultInfoState>,
    actions: EmployeeCardScannerActions,
) {
    // Each new value on either flow recomposes the screen with the latest state.
    val scannerState by scannerFlow.collectAsState()
    val resultInfoState by resultInfoFlow.collectAsState()

    AppTheme {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            val (topBar, _, scannerCard, resultInfo) = createRefs()

            Box(
                modifier = Modifier.constrainAs(scannerCard) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center,
            ) {
                // Scanning runs only in the Scan state, and the preview stays on in every state
                // except EnergySaving, so in Loading the camera image remains while scanning
                // pauses and the loading indicator shows.
                Scanner(
                    enableScanning = scannerState == EmployeeCardScannerViewModel.ScannerState.Scan,
                    enablePreview = scannerState !is EmployeeCardScannerViewModel.ScannerState.EnergySaving,
                    isLoading = scannerState is EmployeeCardScannerViewModel.ScannerState.Loading,
                    onCodeScannedAction = actions.onCodeScannedAction,
                    hint = { Text(stringResource(RenleFenStrings.scannerTitle), style = Headline.H6.robotoWhite) },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // This is declared after the scanner box, so it is drawn above the camera image, and
            // it is pinned to the top edge below the status bar.
            ScannerTransparentTopBar(
                title = "",
                onNavigationIconClick = actions.onNavigationClick,
                modifier = Modifier.statusBarsPadding()
                    .constrainAs(topBar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )

            // This runs once per failure state as an effect, not on every recomposition.
            if (resultInfoState is ResultInfoState.ShowFailure) {
                // Failures get no result card
                LaunchedEffect(resultInfoState) {
                    // The effect is keyed on the state value, so it runs again only when a
                    // different failure value arrives.
                    actions.onResultShownAction()
                }
            } else {
                // Every state that is not a failure reaches this branch, but the card is visible
                // only for ShowSuccess, so other states keep it composed but hidden.
                ScanResultCard(
                    resultInfoState = resultInfoState,
                    visible = resultInfoState is ResultInfoState.ShowSuccess,
                    onResultShownAction = actions.onResultShownAction,
                    modifier = Modifier.constrainAs(resultInfo) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                        // The card is anchored only to the bottom and wraps its content, so a
                        // taller result grows upward over the scanner.
                        height = Dimension.wrapContent
                    }
                        .padding(horizontal = Dimensions.Spacing.SM_2)
                        .padding(bottom = Dimensions.Spacing.SM_2),

                )
            }
        }
    }
}
