/*
 * Supplies eight ProductCartItemState variants for Compose previews, each built from
 * previewProductCartItemState with copy so that only the named fields change and the rest keep
 * their base values. Every variant after the first clears thumbnailUrl, deposit and
 * regularUnitPrice. The last four also clear discountedTotalPrice and vary the cart item button
 * between its base value, RemoveButtonState and QuantityButtonState(2, false), with the final one
 * also marked offline.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.cart.ui.model.ProductCartItemState
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.cart.ui.model.RemoveButtonState
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * A preview that takes this provider as its parameter source is rendered once per entry of values,
 * in sequence order. values is a property initializer rather than a getter, so the sequence is
 * built once per provider instance.
 */
internal class ProductCartItemStateProvider : PreviewParameterProvider<ProductCartItemState> {
    /**
     * The order sets each variant's preview index. The second and third entries differ only in
     * cartItemButtonState. The last two differ only in offline, which isolates that flag's effect
     * on the rendering.
     */
    override val values: Sequence<ProductCartItemState> =
        sequenceOf(
            previewProductCartItemState,
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                regularUnitPrice = null,
                cartItemButtonState = QuantityButtonState(1, true),
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                regularUnitPrice = null,
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                regularUnitPrice = null,
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                discountedTotalPrice = null,
                regularUnitPrice = null,
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                discountedTotalPrice = null,
                regularUnitPrice = null,
                cartItemButtonState = RemoveButtonState,
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                discountedTotalPrice = null,
                regularUnitPrice = null,
                cartItemButtonState = QuantityButtonState(2, false),
            ),
            previewProductCartItemState.copy(
                thumbnailUrl = null,
                deposit = null,
                discountedTotalPrice = null,
                regularUnitPrice = null,
                cartItemButtonState = QuantityButtonState(2, false),
                offline = true,
            ),
        )
}
