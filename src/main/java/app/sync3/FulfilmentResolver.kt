/*
 * Builds a service selection from the profile store's current address on the given dispatcher,
 * with runAsyncOutcome wrapping the block's value in a transfer result.
 */
package app.sync3

import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.selectedmarket.ServiceSelection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

class FulfilmentResolver(
    private val dispatcher: CoroutineDispatcher,
    private val shopState: UserProfileStore
) {

    suspend fun loadFulfilmentSlot(): TransferResult = withContext(dispatcher) {
        runAsyncOutcome {
            val address = shopState.getCurrentAddress() ?: return@runAsyncOutcome null
            // Only PICKUP and DELIVERY pass through; an UNKNOWN type, like a missing address
            // above, returns null from the block instead of a selection.
            val deliveryMode = when (address.serviceType) {
                DeliveryMode.PICKUP -> DeliveryMode.PICKUP
                DeliveryMode.DELIVERY -> DeliveryMode.DELIVERY
                DeliveryMode.UNKNOWN -> return@runAsyncOutcome null
            }
            ServiceSelection(
                zipCode = address.targetedZipCode,
                wwIdent = address.wwIdent,
                serviceType = deliveryMode
            )
        }
    }
}
