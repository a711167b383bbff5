/*
 * Shows the address options as a Material 3 modal bottom sheet while isVisible is true, wrapped in
 * AppTheme and drawn without a drag handle. Dismissals from the content go through a coroutine
 * that animates the sheet closed before notifying the caller. Swipe or outside-tap dismissals call
 * actions.onDismiss directly.
 */
package Ef

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import checkout.address.actions.CheckoutAddressesBottomSheetActions
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CheckoutAddressesBottomSheet(
    isVisible: Boolean,
    actions: CheckoutAddressesBottomSheetActions
) {
    // The scope and sheetState are remembered outside the isVisible check, so they persist while
    // the sheet is shown and hidden again.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    if (isVisible) {
        AppTheme {
            ModalBottomSheet(
                onDismissRequest = actions.onDismiss,
                sheetState = sheetState,
                containerColor = AppColors.background,
                contentColor = AppColors.textPrimary,
                dragHandle = null
            ) {
                CheckoutAddressBottomSheetContent(
                    actions = actions.copy(
                        onDismiss = {
                            // Hide the sheet first, then report the dismissal
                            scope.launch {
                                // hide() suspends until the closing animation ends, so the caller
                                // is notified only after the sheet has finished closing.
                                sheetState.hide()
                                actions.onDismiss()
                            }
                        }
                    )
                )
            }
        }
    }
}
