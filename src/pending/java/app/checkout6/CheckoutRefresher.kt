package app.checkout6

import app.checkout.model.CheckoutData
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
     * Order matters: vouchers are loaded onto the checkout returned for the user's default
     * address, and address resolution then works on that voucher-updated checkout.
     */
    suspend fun refreshCheckout() = withContext(dispatcher) {
        checkoutRepository.setDefaultAddress(shopStateProvider.getUserId())
            .flatMap { checkoutData: CheckoutData ->
                updateVouchers.loadVouchers(checkoutData)
            }.flatMap { checkout: CheckoutData ->
                updateDeliveryAddressAutomatically.resolveCheckoutResult(checkout)
            }
    }
}
