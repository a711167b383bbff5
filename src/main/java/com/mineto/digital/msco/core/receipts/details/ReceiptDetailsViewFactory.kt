/*
 * Declares how a ReceiptDetailsView is created and the places it can be embedded, which change its
 * setup.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.Context

interface ReceiptDetailsViewFactory {

    fun createView(context: Context, embeddingContext: EmbeddingContext): ReceiptDetailsView

    enum class EmbeddingContext {
        PAYMENT_SUCCESS,
        RECEIPT_DETAILS,
        RECEIPT_LIST
    }

}
