/*
 * Lets ViewModelProvider build a ProductViewModel with the product id, cart source and optional
 * scanned code it needs.
 */
package com.mineto.digital.msco.core.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core.cart.CartItem
import com.mineto.digital.msco.util.scanner.ScannedCode

class ProductViewModelFactory(
    private val productId: String,
    private val source: CartItem.Source,
    private val scannedCode: ScannedCode?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself;
            // any other class throws IllegalArgumentException.
            modelClass.isAssignableFrom(ProductViewModel::class.java) ->
                return ProductViewModel(productId, source, scannedCode) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
