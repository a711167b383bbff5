/*
 * Composable content holder for the scanner overlay and its buttons. It carries the scanner UI
 * state, the torch flag, the layout scope, two nullable shared states with a channel, and
 * callbacks for cart, quantity, dialog, product and navigation actions. Invoking it marks
 * contentTracker with Unit.
 */
package com.mineto.digital.msco.core2.scanner.ui

import C1.s0_2
import a2.A_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerUiState
import kotlinx.coroutines.channels.Channel

/**
 * start, end and channel have the same types that OverlayConstraintSetAction fills and feeds, so
 * the same instances can be passed to both.
 */
class ScannerOverlayAndButtonsContent(
    private val contentTracker: MutableState<Unit?>,
    compositionSource: s0_2,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<A_2>,
    private val start: MutableState<A_2?>,
    private val end: MutableState<A_2?>,
    private val uiState: ScannerUiState,
    private val torchLightEnabled: Boolean,
    private val onToggleTorchLightClicked: () -> Unit,
    private val onShowManualEanInputDialogClicked: () -> Unit,
    private val onRestoreCartConfirmed: () -> Unit,
    private val onDialogDismissed: () -> Unit,
    private val onConfirmManualEanInputDialog: (String) -> Unit,
    private val onDecreaseQuantityClicked: (String) -> Unit,
    private val onIncreaseQuantityClicked: (String) -> Unit,
    private val onFractionalQuantityAddToCartClicked: (product: ScannedProduct, amount: Int, eanCode: String?) -> Unit,
    private val onProductSelectedFromProductChooser: (ScannedProduct, String) -> Unit,
    private val onProductNotDeletableDialogConfirmed: () -> Unit,
    private val onRemoveProductCanceled: () -> Unit,
    private val onRemoveProductConfirmed: (String) -> Unit,
    private val onBackButtonClicked: () -> Unit,
    private val onCartButtonClicked: () -> Unit
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // This is a snapshot write to a MutableState, so composables reading contentTracker are
        // scheduled to recompose when it changes from null to Unit.
        this@ScannerOverlayAndButtonsContent.contentTracker.value = Unit
        throw NullPointerException()
    }
}
