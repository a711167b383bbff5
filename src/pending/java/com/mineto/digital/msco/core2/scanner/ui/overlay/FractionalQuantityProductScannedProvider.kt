/*
 * Supplies one fixed FractionalQuantityProductScanned sample to Compose previews. The action info
 * feeds the product, the product feeds the UI state, and values exposes that state. Properties are
 * initialised in declaration order, so each one can use those declared above it.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionInfo
import com.mineto.digital.msco.core2.network.scanner.AddToCartActionType
import com.mineto.digital.msco.core2.network.scanner.MainImage
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import java.util.UUID
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

internal class FractionalQuantityProductScannedProvider : PreviewParameterProvider<FractionalQuantityProductScanned> {

    val previewInfo =
        AddToCartActionInfo(
            type = AddToCartActionType.GENERIC,
            label = "Menge eingeben",
            displayQuantity = 5,
            step = 3,
            min = 1,
            max = 9_999_999,
            quantityUnitNameWithQuantity = "Palette"
        )

    /**
     * The unnamed arguments bind to ScannedProduct's constructor by position, so reordering its
     * parameters would shift these values; each provider instance gets a fresh random id.
     */
    val previewProduct =
        ScannedProduct(
            UUID.randomUUID().toString(),
            "Wrap Mexico",
            "Stk.",
            999,
            MainImage(""),
            false,
            4.89,
            true,
            addToCartActionInfo = previewInfo,
        )

    val previewUiState =
        FractionalQuantityProductScanned(
            product = previewProduct,
            ean = "12345678"
        )

    /**
     * The sequence holds one element, so each preview that uses this provider renders once.
     */
    override val values: Sequence<FractionalQuantityProductScanned> =
        sequenceOf(previewUiState)

}
