/*
 * Creates a ReceiptDetailsView and sets its receipt-stored message flag from where the view is
 * embedded.
 */
package com.lorrilix.core.receipts.details

import android.content.Context

internal class DefaultReceiptDetailsViewFactory : ReceiptDetailsViewFactory {

    override fun createView(
        context: Context,
        embeddingContext: ReceiptDetailsViewFactory.EmbeddingContext
    ): ReceiptDetailsView =
        ReceiptDetailsView(context).apply {
            // True only for the PAYMENT_SUCCESS embedding context; every other context passes
            // false.
            showReceiptStoredMessage(
                embeddingContext == ReceiptDetailsViewFactory.EmbeddingContext.PAYMENT_SUCCESS
            )
        }
}
