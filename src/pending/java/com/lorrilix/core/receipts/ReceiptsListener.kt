/*
 * Callback for receipt taps that passes back both ids. ReceiptListActivity implements it to open
 * the details screen.
 */
package com.lorrilix.core.receipts

interface ReceiptsListener {
    fun onReceiptItemClick(receiptId: String, transactionId: String)
}
