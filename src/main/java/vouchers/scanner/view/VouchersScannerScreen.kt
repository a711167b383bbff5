/*
 * Draws the voucher scanner from two state flows and a set of callbacks. The scanner state decides
 * whether the camera previews, decodes or shows loading, and the result state decides whether the
 * result card is visible. All three parts share one full-screen Box, so the top bar and the result
 * card lie over the camera. Scanned codes, the close tap and the shown result go out through
 * VoucherScannerActions, and the screen keeps no state of its own.
 */
package vouchers.scanner.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.voucher.scanner.VoucherScannerViewModel.ScannerState
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.scanner.ResultInfoState
import de.mineto.app.style.composable.view.scanner.ScanResultCard
import de.mineto.app.style.composable.view.scanner.Scanner
import de.mineto.app.style.composable.view.topbar.ScannerTransparentTopBar
import kotlinx.coroutines.flow.StateFlow
import vouchers.R

/**
 * The voucher scanner: the camera's scanner over the whole screen, the close button above it and
 * the scanned voucher's result card below. The camera runs once the permission is granted (Scan)
 * and while a scanned code is checked (Loading); it decodes only in Scan.
 */
@Composable
fun VouchersScannerScreen(
    scannerState: StateFlow<ScannerState>,
    resultInfo: StateFlow<ResultInfoState>,
    actions: VoucherScannerActions
) {
    // collectAsState starts from the flow's current value and recomposes the screen on each new
    // one, and the delegate reads it as a plain ScannerState.
    val state by scannerState.collectAsState()
    // A new result value recomposes only what reads it, here the result card's content and
    // visibility.
    val result by resultInfo.collectAsState()

    // Box draws its children in order, so the camera comes first and the bar and card drawn after
    // it sit on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // Any state other than ScanningState or LoadingState2 makes both flags false, which leaves
        // the camera off; isLoading is true only in LoadingState2.
        Scanner(
            enableScanning = state is ScannerState.ScanningState,
            enablePreview = state is ScannerState.ScanningState || state is ScannerState.LoadingState2,
            isLoading = state is ScannerState.LoadingState2,
            onCodeScannedAction = actions.onCodeScannedAction,
            hint = {
                Text(
                    text = stringResource(id = R.string.vouchers_scanner_hint),
                    style = Body.B2.regularWithColor(AppColors.onPrimary)
                )
            },
            modifier = Modifier.fillMaxSize()
        )

        // The empty title leaves just the navigation icon, whose tap calls onNavigationClick.
        ScannerTransparentTopBar(
            title = "",
            onNavigationIconClick = actions.onNavigationClick,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // The card is hidden only for ResultInfoState.Hidden, and any other result shows it at the
        // bottom, full width inside SM_2 padding.
        ScanResultCard(
            resultInfoState = result,
            visible = result !is ResultInfoState.Hidden,
            onResultShownAction = actions.onResultShownAction,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(Dimensions.Spacing.SM_2)
        )
    }
}
