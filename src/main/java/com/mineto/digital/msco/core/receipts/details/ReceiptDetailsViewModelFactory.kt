/*
 * Builds a ReceiptDetailsViewModel carrying the given order and transaction ids; any other
 * requested class throws IllegalArgumentException.
 */
package com.mineto.digital.msco.core.receipts.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReceiptDetailsViewModelFactory(
    private val orderId: String,
    private val transactionId: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReceiptDetailsViewModel::class.java)) {
            return ReceiptDetailsViewModel(
                orderId,
                transactionId
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
