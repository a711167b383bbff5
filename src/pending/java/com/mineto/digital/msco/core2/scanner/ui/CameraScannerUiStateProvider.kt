/*
 * Feeds Compose previews a fixed list of eleven CameraScannerUiState values through
 * PreviewParameterProvider, so one preview function renders once per value. Each value pairs an
 * overlay state with a cart button state. The cart button cases push count and total price to edge
 * values. The overlay cases cover ready, loading, item info, last added item, product chooser,
 * backend error and max-quantity errors. Product data comes from ProductDetailPreviewData through
 * detail().
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.BackendErrorState
import com.mineto.digital.msco.core2.scanner.ui.model.CameraScannerUiState
import com.mineto.digital.msco.core2.scanner.ui.model.CartButtonState
import com.mineto.digital.msco.core2.scanner.ui.model.LastAddedCartItemState
import com.mineto.digital.msco.core2.scanner.ui.model.LoadingState
import com.mineto.digital.msco.core2.scanner.ui.model.MaxQuantityExceededErrorState
import com.mineto.digital.msco.core2.scanner.ui.model.ProductChooserState
import com.mineto.digital.msco.core2.scanner.ui.model.ReadyState
import com.mineto.digital.msco.core2.scanner.ui.model.ScannedItemInfoState
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceEvaluated
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceLoading
import com.mineto.digital.msco.core2.scanner.ui.model.TotalPriceUndetermined
import com.mineto.digital.msco.util.network.response.ErrorBackendMessage

/**
 * values is an initialized property, not a getter, so all entries are built once when the provider
 * instance is constructed.
 */
internal class CameraScannerUiStateProvider : PreviewParameterProvider<CameraScannerUiState> {
    /**
     * Shared by six of the eleven entries. values reads it during construction, and Kotlin runs
     * property initializers top to bottom, so it must stay declared above values.
     */
    private val emptyCartButton = CartButtonState(
        count = 0,
        price = TotalPriceUndetermined,
    )

    /**
     * The ready-state entries walk the cart button through counts 0, 1, 999 and 99, with an
     * undetermined total, a minimal 0.01, a large 9999.99 and a loading total. Later entries add a
     * negative total of -2.49 and a zero total with two items. In the last-added entry, a null
     * mainImage or thumbnail gives a null thumbnailUrl. A null price skips PriceFormatter and
     * gives a null regularUnitPrice.
     */
    override val values: Sequence<CameraScannerUiState> = sequenceOf(
        CameraScannerUiState(
            scannerOverlayState = ReadyState,
            cartButtonState = emptyCartButton,
        ),
        CameraScannerUiState(
            scannerOverlayState = ReadyState,
            cartButtonState = CartButtonState(
                count = 1,
                price = TotalPriceEvaluated(price = 0.01),
            ),
        ),
        CameraScannerUiState(
            scannerOverlayState = ReadyState,
            cartButtonState = CartButtonState(
                count = 999,
                price = TotalPriceEvaluated(price = 9999.99),
            ),
        ),
        CameraScannerUiState(
            scannerOverlayState = ReadyState,
            cartButtonState = CartButtonState(
                count = 99,
                price = TotalPriceLoading,
            ),
        ),
        CameraScannerUiState(
            scannerOverlayState = LoadingState,
            cartButtonState = CartButtonState(
                count = 1,
                price = TotalPriceEvaluated(price = -2.49),
            ),
        ),
        CameraScannerUiState(
            scannerOverlayState = ScannedItemInfoState(
                name = "JIM BEAM WHISKEY",
                imageUrl = null
            ),
            cartButtonState = CartButtonState(
                count = 2,
                price = TotalPriceEvaluated(price = 0.0),
            ),
        ),
        CameraScannerUiState(
            scannerOverlayState = LastAddedCartItemState(
                id = detail().productId,
                thumbnailUrl = detail().mainImage?.thumbnail?.toString(),
                ageRestricted = detail().ageRestricted,
                name = detail().productName,
                regularUnitPrice = detail().price?.let { PriceFormatter.format(it) },
                cartItemButtonState = QuantityButtonState(quantity = 1),
            ),
            cartButtonState = emptyCartButton,
        ),
        CameraScannerUiState(
            scannerOverlayState = ProductChooserState(
                products = ProductDetailPreviewData.products
            ),
            cartButtonState = emptyCartButton,
        ),
        CameraScannerUiState(
            scannerOverlayState = BackendErrorState(
                uiError = ErrorBackendMessage("Dieses Produkt kannst du nur an der Kasse scannen")
            ),
            cartButtonState = emptyCartButton,
        ),
        CameraScannerUiState(
            scannerOverlayState = MaxQuantityExceededErrorState(maxQuantity = 1),
            cartButtonState = emptyCartButton,
        ),
        CameraScannerUiState(
            scannerOverlayState = MaxQuantityExceededErrorState(maxQuantity = 2),
            cartButtonState = emptyCartButton,
        ),
    )

    /**
     * Each call indexes the same list, so the last-added entry reads every field from one
     * ProductDetail; the first call triggers ProductDetailPreviewData's init.
     */
    private fun detail() = ProductDetailPreviewData.products[0]
}
