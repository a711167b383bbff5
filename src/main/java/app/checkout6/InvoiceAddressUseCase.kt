/*
 * Sets the invoice address on the checkout on the injected dispatcher, and on success hands the
 * returned checkout to the resolver, whose result is returned. A service failure is rebuilt with
 * the same status and error, and an exception from the cast or the resolver becomes a failure
 * result.
 */
package app.checkout6

import app.concurrent2.failure
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService

class InvoiceAddressUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val updateDeliveryAddressAutomatically: CheckoutResolver,
) {

    suspend fun setInvoiceAddress(checkoutId: String, addressId: String) = withContext(dispatcher) {
        when (val result = checkoutRepository.addAddress(checkoutId, addressId, ShopCustomerAddressType.INVOICE_ADDRESS) as TransferResult) {
            is TransferResult.Success -> try {
                updateDeliveryAddressAutomatically.resolveCheckoutResult(result.data as app.checkout.model.CheckoutData)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
