/*
 * Asks the server to create a product for a fractional quantity. On success it passes that
 * product, with the original scan code, to the view model's max-quantity check and cart add. Any
 * failure only shows the error text and is not tracked.
 */
package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.network.scanner.CreateFractionalQuantityProductRequest
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Success

internal class FractionalQuantityAddToCart(
    private val requestBody: CreateFractionalQuantityProductRequest,
    private val viewModel: ProductResolverViewModel,
    private val scanCode: String,
) {

    suspend fun handle() {
        when (val result = ApiClient.instance.createFractionalQuantityProduct(requestBody)) {
            is Success -> {
                viewModel.checkMaxQuantityAndAddToCart(result.value, scanCode, true)
            }
            is Error -> viewModel.handleScanError(result.text)
        }
    }
}
