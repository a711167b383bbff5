/*
 * Supplies sample voucher rows for the VoucherCartItem preview: one with a masked identifier, one
 * without, and one with a long title that exercises wrapping.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.cart.ui.model.VoucherCartItemState
import java.util.UUID

class VoucherCartItemStateProvider : PreviewParameterProvider<VoucherCartItemState> {
    /**
     * Ids are random UUIDs created along with the provider, and every thumbnail URI is null.
     */
    override val values: Sequence<VoucherCartItemState> = sequenceOf(
        VoucherCartItemState(
            id = UUID.randomUUID().toString(),
            title = "Mitarbeiterkarte",
            redactedId = "*** *** 1234",
            thumbnailImageUri = null,
        ),
        VoucherCartItemState(
            id = UUID.randomUUID().toString(),
            title = "Beispielmarkt Treuepunkte",
            redactedId = null,
            thumbnailImageUri = null,
        ),
        VoucherCartItemState(
            id = UUID.randomUUID().toString(),
            title = "Beispielmarkt Aktionsgutschein mit einem sehr langem Namen",
            redactedId = null,
            thumbnailImageUri = null,
        ),
    )
}
