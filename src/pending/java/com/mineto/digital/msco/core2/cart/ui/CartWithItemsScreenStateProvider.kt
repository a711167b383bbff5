/*
 * Supplies six sample cart screen states to Compose previews, and each value in the sequence
 * yields one rendered preview, in the order listed. Every state is built from copies of the shared
 * previewProductCartItemState, varying deposit, discount, bonus, info text and the delete action
 * per item, along with the voucher list, dialog state, customerLoyalty text and detail, item count
 * and footer prices. Only the second and third states set dialogState, covering the delete
 * confirmation and not-deletable dialogs, while the rest keep the constructor's default.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.cart.ui.model.CartPaymentFooterEvaluatedState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.ProductCartItemState
import com.mineto.digital.msco.core2.cart.ui.model.ProductDeleteConfirmationDialogState
import com.mineto.digital.msco.core2.cart.ui.model.ProductNotDeletableDialogState
import com.mineto.digital.msco.core2.cart.ui.model.VoucherListItem
import com.mineto.digital.msco.core2.network.cart.CartEvaluationResponseTotalCustomerLoyalty
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * itemCount is passed on its own rather than taken from items.size. The first three states list
 * one item with itemCount 4, and the last lists ten items with itemCount 28, so editing items
 * leaves itemCount unchanged unless it is edited too.
 */
internal class CartWithItemsScreenStateProvider : PreviewParameterProvider<CartWithItemsScreenState> {
    /**
     * The states grow in content. The first three hold a single item without a deposit, and the
     * fourth has three items and a loyalty text with a null detail. The fifth adds item deposits
     * of 1,40 and 1,00 and a loyalty detail, and the sixth covers a ten-item list with totals of
     * 52,64 and -21,50. Because values is a property initialised once per provider instance,
     * iterating the sequence again returns the same state objects.
     */
    override val values: Sequence<CartWithItemsScreenState> =
        sequenceOf(
            CartWithItemsScreenState(
                vouchers = emptyList(),
                items = listOf(previewProductCartItemState.copy(deposit = null)),
                customerLoyalty = null,
                itemCount = 4,
                paymentCart = CartPaymentFooterEvaluatedState("12,99", "-2,50"),
            ),
            CartWithItemsScreenState(
                vouchers = listOf(VoucherListItem("id", "Name", "Subtitle", "imageUrl")),
                items = listOf(previewProductCartItemState.copy(deposit = null)),
                dialogState = ProductDeleteConfirmationDialogState("123"),
                customerLoyalty = null,
                itemCount = 4,
                paymentCart = CartPaymentFooterEvaluatedState("12,99", "-2,50"),
            ),
            CartWithItemsScreenState(
                vouchers = emptyList(),
                items = listOf(previewProductCartItemState.copy(deposit = null)),
                dialogState = ProductNotDeletableDialogState,
                customerLoyalty = null,
                itemCount = 4,
                paymentCart = CartPaymentFooterEvaluatedState("12,99", "-2,50"),
            ),
            CartWithItemsScreenState(
                vouchers = emptyList(),
                items = listOf(
                    previewProductCartItemState.copy(deposit = null),
                    previewProductCartItemState.copy(deposit = null, showActionDelete = false, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null, bonusText = null, bonusAmount = null)
                ),
                customerLoyalty = CartEvaluationResponseTotalCustomerLoyalty(text = "Mit Example Bonus hättest du 2,40 € Guthaben gesammelt", detail = null),
                itemCount = 16,
                paymentCart = CartPaymentFooterEvaluatedState("12,99", "-2,50"),
            ),
            CartWithItemsScreenState(
                vouchers = emptyList(),
                items = listOf(
                    previewProductCartItemState.copy(deposit = "1,40"),
                    previewProductCartItemState.copy(deposit = null, showActionDelete = false, discount = null),
                    previewProductCartItemState.copy(deposit = "1,00", discount = null, bonusText = null, bonusAmount = null)
                ),
                customerLoyalty = CartEvaluationResponseTotalCustomerLoyalty(text = "Gesammeltes Guthaben", detail = "+2,40 €"),
                itemCount = 16,
                paymentCart = CartPaymentFooterEvaluatedState("12,99", "-3,49"),
            ),
            CartWithItemsScreenState(
                vouchers = emptyList(),
                items = listOf(
                    previewProductCartItemState,
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(discount = null, bonusText = null, bonusAmount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null, infoText = null),
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null),
                    previewProductCartItemState.copy(deposit = null, discount = null)
                ),
                customerLoyalty = CartEvaluationResponseTotalCustomerLoyalty(text = "Gesammeltes Guthaben", detail = "+2,40 €"),
                itemCount = 28,
                paymentCart = CartPaymentFooterEvaluatedState("52,64", "-21,50"),
            )
        )
}
