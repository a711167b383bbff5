/*
 * Callback the activity implements to open a tapped receipt's details.
 */
package com.mineto.digital.msco.core.receipts

interface ReceiptsListener {
    fun onReceiptItemClick(receiptId: String, transactionId: String)
}
