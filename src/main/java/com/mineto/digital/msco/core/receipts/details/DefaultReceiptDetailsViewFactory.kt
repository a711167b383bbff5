/*
 * Builds a ReceiptDetailsView and sets whether it shows the receipt-stored message, based on where
 * the view is embedded.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.Context

internal class DefaultReceiptDetailsViewFactory : ReceiptDetailsViewFactory {

    override fun createView(context: Context,
                            embeddingContext: ReceiptDetailsViewFactory.EmbeddingContext
    ): ReceiptDetailsView =
        ReceiptDetailsView(context)
            .apply { showReceiptStoredMessage(embeddingContext == ReceiptDetailsViewFactory.EmbeddingContext.PAYMENT_SUCCESS) }

}
