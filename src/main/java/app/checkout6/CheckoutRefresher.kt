/*
 * Refreshes checkout data on the injected dispatcher in three chained steps. It sets the user's
 * default address, loads vouchers into the returned CheckoutData, then resolves the checkout
 * result. Each step receives the CheckoutData produced by the step before it.
 */
package app.checkout6

import app.checkout.model.CheckoutData
import app.concurrent2.flatMapIfSuccess
import app.dispatchers.TransferResult
import app.shop.address.ShopCustomerAddressService
import app.voucher2.VoucherLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CheckoutRefresher(
    private val dispatcher: CoroutineDispatcher,
    private val checkoutRepository: ShopCustomerAddressService,
    private val updateVouchers: VoucherLoader,
    private val shopStateProvider: UserProfileStore,
    private val updateDeliveryAddressAutomatically: CheckoutResolver,
) {

    /**
     * The result of setDefaultAddress is cast to TransferResult so that flatMapIfSuccess can chain
     * the voucher and resolver steps onto it.
     */
    suspend fun refreshCheckout() = withContext(dispatcher) {
        (checkoutRepository.setDefaultAddress(shopStateProvider.getUserId()) as TransferResult)
            .flatMapIfSuccess { checkoutData: CheckoutData ->
                updateVouchers.loadVouchers(checkoutData)
            }.flatMapIfSuccess { checkout: CheckoutData ->
                updateDeliveryAddressAutomatically.resolveCheckoutResult(checkout)
            }
    }
}
