/*
 * Builds the receipt details screen intent by handing the context, receipt id and transaction id
 * unchanged to ReceiptDetailsActivity.createIntent.
 */
package com.lorrilix.core.receipts.details

import android.content.Context
import android.content.Intent

internal class DefaultReceiptDetailsIntentFactory : ReceiptDetailsIntentFactory {

    override fun createIntent(context: Context, receiptId: String, transactionId: String): Intent =
        ReceiptDetailsActivity.createIntent(context, receiptId, transactionId)
}
