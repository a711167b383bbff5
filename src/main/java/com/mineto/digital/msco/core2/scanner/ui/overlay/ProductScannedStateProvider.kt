/*
 * Supplies preview states for the scanned-product overlay, one without and one with an age
 * restriction, so both the plain and the age-note layouts render.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductScannedState

internal class ProductScannedStateProvider : PreviewParameterProvider<ProductScannedState> {
    /**
     * Both entries share the same image URL and differ only in name and the ageRestricted flag.
     */
    override val values: Sequence<ProductScannedState> = sequenceOf(
        ProductScannedState(
            name = "KARTOFFELN 3 KG",
            imageUrl = "https://images.example/mobile/msco/msco-product-fallback.png",
            ageRestricted = false,
        ),
        ProductScannedState(
            name = "JIM BEAM WHISKEY",
            imageUrl = "https://images.example/mobile/msco/msco-product-fallback.png",
            ageRestricted = true,
        ),
    )
}
