package com.mineto.digital.msco.core2.scanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mineto.digital.msco.core2.R
import com.mineto.digital.msco.core2.cart.ui.ProductCartItem
import com.mineto.digital.msco.core2.cart.ui.model.ProductCartItemState
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.recommendations.ui.RecommendationsScreen
import com.mineto.digital.msco.core2.network.recommendations.Recommendation
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerDialogState
import com.mineto.digital.msco.core2.scanner.ui.overlay.FractionalQuantityDialogContent
import com.mineto.digital.msco.core2.scanner.ui.overlay.ProductChooserDialogContent
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.viewFinderFrameDrawable

/** The torch button's shape: a rectangle whose lower half is rounded. */
internal val RoundedHalfRectangleShape = RoundedCornerShape(bottomStartPercent = 50, bottomEndPercent = 50)

/**
 * The scanner's frame over the camera view, across the middle of the screen; the camera view
 * decodes the codes (the frame's [onBarcodeScanned] is the same handler, it decodes none itself).
 */
@Composable
internal fun BarcodeViewfinder(modifier: Modifier, onBarcodeScanned: (com.google.mlkit.vision.barcode.common.Barcode) -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(
            modifier = modifier
                .fillMaxWidth(0.8f)
                .height(160.dp)
                .viewFinderFrameDrawable(LocalContext.current),
        )
    }
}

/** Opens the dialog to type a product code by hand. */
@Composable
internal fun ManualCodeEntryButton(modifier: Modifier, onShowManualEanInputDialog: () -> Unit) {
    TextButton(onClick = onShowManualEanInputDialog, modifier = modifier) {
        Text(text = stringResource(R.string.sc_scan_manual_input_title))
    }
}

/** Ends scanning: opens the cart (to pay) from the scanner. */
@Composable
internal fun RewePayFinishScanningShortcut(modifier: Modifier) {
    val activity = LocalContext.current as ScannerActivity
    TextButton(onClick = { activity.startCartActivityForResult.launch(Unit) }, modifier = modifier) {
        Text(text = stringResource(R.string.sc_cart_cart_button))
    }
}

/** One code gave several products: the user picks the one to add. */
@Composable
internal fun ProductChooserDialog(
    productGroups: List<ScannedProduct>,
    ean: String,
    onProductSelected: (ScannedProduct, String) -> Unit,
    onCancel: () -> Unit,
) {
    Dialog(onDismissRequest = onCancel) {
        Card {
            ProductChooserDialogContent(
                uiState = ProductChooserState(productGroups, ean),
                onDialogDismissed = onCancel,
                onAddToCartClicked = onProductSelected,
            )
        }
    }
}

/** The product needs its quantity entered (the unit is the product's own) before it is added. */
@Composable
internal fun FractionalQuantityConfirmDialog(
    product: ScannedProduct,
    originalEan: String,
    onAddClicked: (ScannedProduct, Int, String) -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Card {
            FractionalQuantityDialogContent(
                scanned = FractionalQuantityProductScanned(product, originalEan),
                onCancelClicked = onDismiss,
                onAddToCartClicked = onAddClicked,
            )
        }
    }
}

/**
 * The product just added, shown as its cart line over the lower part of the camera view (scanning
 * goes on): minus and plus change its quantity in the cart, the cross closes it.
 */
@Composable
internal fun SingleProductAddQuantityDialog(
    state: ScannerDialogState.SingleProductAddQuantity,
    increaseQuantity: (String) -> Unit,
    decreaseQuantity: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val item = state.item
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Card(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 96.dp)) {
            Box {
                ProductCartItem(
                    uiState = ProductCartItemState(
                        id = item.id,
                        customerLoyaltyBadge = null,
                        thumbnailUrl = item.thumbnailUrl,
                        ageRestricted = item.ageRestricted,
                        name = item.name,
                        deposit = null,
                        unitDescription = item.unitDescription,
                        regularUnitPrice = item.regularUnitPrice,
                        regularTotalPrice = null,
                        discountedTotalPrice = null,
                        cartItemButtonState = item.cartItemButtonState,
                        offline = item.offline,
                    ),
                    onDecreaseQuantityClicked = { decreaseQuantity(item.id) },
                    onIncreaseQuantityClicked = { increaseQuantity(item.id) },
                )
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(imageVector = Icons.Rounded.Close, contentDescription = null)
                }
            }
        }
    }
}

/** The recommendations, shown below the viewfinder. */
@Composable
internal fun Recommendations(
    products: List<Recommendation>,
    barcodeViewFinderPosition: Rect,
    onLoadRecommendations: () -> Unit,
    closeRecommendations: () -> Unit,
) {
    val top = with(LocalDensity.current) { barcodeViewFinderPosition.bottom.toDp() }
    RecommendationsScreen(
        recommendations = products,
        onCloseRecommendationsScreen = closeRecommendations,
        modifier = Modifier.padding(top = top),
    )
}
