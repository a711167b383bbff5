/*
 * Supplies the default intent factory by passing the receipt and transaction ids unchanged to
 * ReceiptDetailsActivity's own createIntent.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.Context
import android.content.Intent

internal class DefaultReceiptDetailsIntentFactory : ReceiptDetailsIntentFactory {

    override fun createIntent(context: Context, receiptId: String, transactionId: String): Intent =
        ReceiptDetailsActivity.createIntent(context, receiptId, transactionId)

}
