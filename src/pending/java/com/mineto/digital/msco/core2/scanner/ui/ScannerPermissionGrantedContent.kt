/*
 * Navigation-destination content that forwards the scanner and recommendations state, the torch
 * flag, a modifier and the scanner's action callbacks unchanged to ScannerPermissionGrantedScreen.
 * It keeps no state of its own, and its values are fixed at construction, so new state needs a new
 * instance.
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import scan.result.a_2
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerUiState
import j1.i_2

/**
 * The receiver function type AnimatedContentScope.(NavBackStackEntry) -> Unit is implemented with
 * the receiver as invoke's first parameter, which is why invoke takes two arguments.
 */
class ScannerPermissionGrantedContent(
    private val uiState: ScannerUiState,
    private val torchLightEnabled: Boolean,
    private val recommendationsUiState: RecommendationsUiState,
    private val onBackButtonClicked: () -> Unit,
    private val onCartButtonClicked: () -> Unit,
    private val onViewFinderPositioned: (i_2) -> Unit,
    private val onBarcodeScanned: (a_2) -> Unit,
    private val onDialogDismissed: () -> Unit,
    private val onProductSelectedFromProductChooser: (ScannedProduct, String) -> Unit,
    private val onDecreaseQuantityClicked: (String) -> Unit,
    private val onIncreaseQuantityClicked: (String) -> Unit,
    private val onToggleTorchLightClicked: () -> Unit,
    private val onShowManualEanInputDialogClicked: () -> Unit,
    private val onConfirmManualEanInputDialog: (String) -> Unit,
    private val onShowRecommendationsClicked: () -> Unit,
    private val onRestoreCartConfirmed: () -> Unit,
    private val onFractionalQuantityAddToCartClicked: (product: ScannedProduct, amount: Int, eanCode: String?) -> Unit,
    private val onRemoveProductConfirmed: (String) -> Unit,
    private val onRemoveProductCanceled: () -> Unit,
    private val onProductNotDeletableDialogConfirmed: () -> Unit,
    private val modifier: Modifier
) : @Composable() AnimatedContentScope.(NavBackStackEntry) -> Unit {
    /**
     * Neither the animation scope nor the back-stack entry is read, so navigation arguments do not
     * reach the screen through here.
     */
    @Composable
    override fun invoke(
        AnimatedContent: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Arguments are passed by position, and many share a type, such as the () -> Unit and
        // (String) -> Unit callbacks. Reordering them here or in the screen's signature would
        // still compile but would wire actions to the wrong handlers.
        ScannerPermissionGrantedScreen(
            uiState,
            torchLightEnabled,
            recommendationsUiState,
            onBackButtonClicked,
            onCartButtonClicked,
            onViewFinderPositioned,
            onBarcodeScanned,
            onDialogDismissed,
            onProductSelectedFromProductChooser,
            onDecreaseQuantityClicked,
            onIncreaseQuantityClicked,
            onToggleTorchLightClicked,
            onShowManualEanInputDialogClicked,
            onConfirmManualEanInputDialog,
            onShowRecommendationsClicked,
            onRestoreCartConfirmed,
            onFractionalQuantityAddToCartClicked,
            onRemoveProductConfirmed,
            onRemoveProductCanceled,
            onProductNotDeletableDialogConfirmed,
            modifier
        )
    }
}
