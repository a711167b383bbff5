/*
 * Supplies a fixed, ordered list of ScannerUiState samples through the values property of
 * CountableSequence. Each entry sets one combination of connection, overlay, cart button and
 * scanner toggle, so together they reach each branch of ScannerUiState.dialogState and all three
 * cart price states. The sequence is built once when the class is constructed, and entries that
 * read ProductDetailPreviewData copy fields from its first product.
 */
package com.mineto.digital.msco.core2.scanner.ui

import util.sequences.CountableSequence

import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.CartButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.ScannerUiState
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceEvaluated
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceLoading
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceUndetermined
import com.mineto.digital.msco.core2.scanner.ui.overlay.ProductDetailPreviewData
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.GenericErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LastAddedCartItemState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LoadingState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.MaxQuantityExceededErrorState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductIsNotDeletableState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductScannedState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ReadyState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.RestoreCartDialogState
import com.mineto.digital.msco.core2.ui.model.TextString

/**
 * Holds no state beyond its two properties, and each instance builds its own sequence.
 */
private class ScannerUiStateProvider : CountableSequence<ScannerUiState> {

    /**
     * Declared before values on purpose: Kotlin runs property initializers in order, so moving it
     * below would leave it null while values is built. Most samples share it as a zero-item cart
     * whose total is TotalPriceUndetermined.
     */
    private val emptyCartButton = CartButtonState(totalQuantity = 0, discountedTotalPrice =  TotalPriceUndetermined)

    /**
     * sequenceOf receives every argument at once, so all sixteen states are created during
     * construction and later reads of values reuse them. Order: four ready states varying only the
     * cart (empty, 1 item at 0.01, 999 items at 9999.99, 99 items loading), a loading overlay with
     * a -2.49 total, a restore dialog, a scanned product, two added-item samples, a chooser, a
     * generic error, max-quantity errors for 1 and 2, a disconnected ready state, a pending
     * removal of "123" and the not-deletable dialog.
     */
    override val values =
        sequenceOf(
            ScannerUiState(
                connected = true,
                overlayState = ReadyState,
                cartButtonState = emptyCartButton,
                enableScanner = true,
            ),
            ScannerUiState(
                connected = true,
                overlayState = ReadyState,
                cartButtonState = CartButtonState(totalQuantity = 1, discountedTotalPrice =  TotalPriceEvaluated(.01)),
                enableScanner = true,
            ),
            ScannerUiState(
                connected = true,
                overlayState = ReadyState,
                cartButtonState = CartButtonState(totalQuantity = 999, discountedTotalPrice =  TotalPriceEvaluated(9999.99)),
                enableScanner = true,
            ),
            ScannerUiState(
                connected = true,
                overlayState = ReadyState,
                cartButtonState = CartButtonState(totalQuantity = 99, discountedTotalPrice =  TotalPriceLoading),
                enableScanner = true,
            ),
            ScannerUiState(
                connected = true,
                overlayState = LoadingState,
                cartButtonState = CartButtonState(totalQuantity = 1, discountedTotalPrice =  TotalPriceEvaluated(-2.49)),
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = RestoreCartDialogState(restoredItems = 21),
                cartButtonState = CartButtonState(totalQuantity = 0, discountedTotalPrice  = TotalPriceEvaluated(0.0)),
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = ProductScannedState(productName = "JIM BEAM WHISKEY", productImage = null, ageRestricted = true),
                cartButtonState = CartButtonState(totalQuantity = 2,discountedTotalPrice  = TotalPriceEvaluated(0.0)),
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState =
                    ProductDetailPreviewData.previewProducts[0].run {
                        // Builds an overlay from the first preview product, which dialogState maps
                        // to SingleProductAddQuantity; index 0 needs previewProducts to be
                        // non-empty. The unnamed Boolean is passed by position, so it must stay in
                        // the same slot of the constructor. Here it is false, with quantity 1 and
                        // remove disabled.
                        LastAddedCartItemState(
                            id = productId,
                            productImageUrl = mainImage?.thumbnailImageUrl,
                            ageRestricted = ageRestricted,
                            productName = productName,
                            productPrice =
                                price?.let {
                                    PriceFormatter.format(it.toDouble())
                                },
                            productUnitDescription = unityDescription,
                            false,
                            quantityButtonState = QuantityButtonState(quantity = 1, removeEnabled = false),
                        )
                    },
                cartButtonState = emptyCartButton,
                enableScanner = true,
            ),
            ScannerUiState(
                connected = false,
                overlayState =
                    ProductDetailPreviewData.previewProducts[0].run {
                        // Same product as above but with connected = false, the unnamed Boolean
                        // true and quantity 2 with remove enabled, so the two entries differ only
                        // in these values.
                        LastAddedCartItemState(
                            id = productId,
                            productImageUrl = mainImage?.thumbnailImageUrl,
                            ageRestricted = ageRestricted,
                            productName = productName,
                            productPrice =
                                price?.let {
                                    // Same null handling as the first product sample: no price
                                    // means no formatted text.
                                    PriceFormatter.format(it.toDouble())
                                },
                            productUnitDescription = unityDescription,
                            true,
                            quantityButtonState = QuantityButtonState(quantity = 2, removeEnabled = true),
                        )
                    },
                cartButtonState = emptyCartButton,
                enableScanner = true,
            ),
            ScannerUiState(
                connected = true,
                overlayState =
                    ProductChooserState(
                        products = ProductDetailPreviewData.previewProducts,
                        barcode = "123456",
                    ),
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = GenericErrorState(text = TextString("Dieses Produkt kannst du nur an der Kasse scannen")),
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = MaxQuantityExceededErrorState(maxQuantity = 1),
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = MaxQuantityExceededErrorState(maxQuantity = 2),
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
            ScannerUiState(
                connected = false,
                overlayState = ReadyState,
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
            ScannerUiState(
                connected = true,
                overlayState = ReadyState,
                cartButtonState = emptyCartButton,
                enableScanner = false,
                productIdToBeRemoved = "123"
            ),
            ScannerUiState(
                connected = true,
                overlayState = ProductIsNotDeletableState,
                cartButtonState = emptyCartButton,
                enableScanner = false,
            ),
        )
}
