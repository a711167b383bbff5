package com.lorrilix.core.receipts.details

import android.content.Context

/**
 * Factory to create View with details related to the `Receipt`.
 */
interface ReceiptDetailsViewFactory {

    /**
     * Passed to createView to name the screen that will host the returned view.
     */
    enum class EmbeddingContext {
        PAYMENT_SUCCESS,
        RECEIPT_DETAILS,
        RECEIPT_LIST
    }

    /**
     * Create a `View` with all the details of the receipt.
     *
     * @param context context the `View` will be added to
     * @param embeddingContext context where this view is going to be embedded into
     */
    fun createView(context: Context, embeddingContext: EmbeddingContext): ReceiptDetailsView
}
