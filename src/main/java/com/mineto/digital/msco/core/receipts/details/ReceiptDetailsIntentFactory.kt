/*
 * Declares how callers get an Intent that opens a receipt's details from its ids.
 */
package com.mineto.digital.msco.core.receipts.details

import android.content.Context
import android.content.Intent

interface ReceiptDetailsIntentFactory {

    fun createIntent(context: Context, receiptId: String, transactionId: String): Intent

}
