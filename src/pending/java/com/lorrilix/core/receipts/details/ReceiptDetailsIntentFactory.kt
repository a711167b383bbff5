package com.lorrilix.core.receipts.details

import android.content.Context
import android.content.Intent

/**
 * Factory that builds intents for the receipt details screen.
 * Input: receipt id and transaction id.
 * Output: an intent for the receipt details screen.
 */
internal fun interface ReceiptDetailsIntentFactory {
    /**
     * Declared as a fun interface, so callers can supply a lambda instead of a class.
     */
    fun createIntent(context: Context, receiptId: String, transactionId: String): Intent
}
