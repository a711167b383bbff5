/*
 * Supplies ViewModelProvider with ReceiptDetailsViewModel instances bound to the given order and
 * transaction ids; requesting any class that this view model cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.lorrilix.core.receipts.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
internal class ReceiptDetailsViewModelFactory(private val orderId: String, private val transactionId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when modelClass is a supertype such as ViewModel, which makes the unchecked
        // cast below hold.
        return if (modelClass.isAssignableFrom(ReceiptDetailsViewModel::class.java)) {
            ReceiptDetailsViewModel(orderId, transactionId) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
