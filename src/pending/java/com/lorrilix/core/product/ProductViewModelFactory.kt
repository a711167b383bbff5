/*
 * Supplies ViewModelProvider with a ProductViewModel built from the product id, source and scan
 * captured at construction.
 */
package com.lorrilix.core.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lorrilix.core.cart.CartItem
import com.lorrilix.util.scanner.ScannedCode

class ProductViewModelFactory(
    private val productId: String,
    private val source: CartItem.Source,
    private val scannedCode: ScannedCode?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Requesting ProductViewModel or any supertype, such as ViewModel itself, yields a
        // ProductViewModel; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProductViewModel(productId, source, scannedCode) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
