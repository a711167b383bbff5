package app.checkout.mapper

import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState
import app.checkout.model.CommonAddress
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class CartItemMapper(
    private val dispatcher: CoroutineDispatcher,
    private val shopStateProvider: UserProfileStore,
) {
    /**
     * Replaces each DeliveryAddressState with an out-of-area state. It is built from this address,
     * the stored default address's targeted zip code and the section's addressParams. Other sections keep
     * their order.
     */
    suspend fun CommonAddress.replaceAddressSectionWithOutOfArea(checkout: CheckoutResult): TransferResult =
        withContext(dispatcher) {
            runAsyncOutcome {
                checkout.sections.map { section ->
                    when (section) {
                        is CheckoutState.DeliveryAddressState ->
                            CheckoutState.DeliveryAddressState.OutOfAreaState.InvoiceIsSelectedDeliveryOutOfAreaState(
                                this@replaceAddressSectionWithOutOfArea,
                                shopStateProvider.defaultAddress?.targetedZipCode,
                                section.addressParams,
                            )
                        else -> section
                    }
                }.let { mappedSections ->
                    checkout.copy(sections = mappedSections)
                }
            }
        }
}
