/*
 * Picks a SyncService call by fulfillment type and runs it on the injected dispatcher, passing its
 * TransferResult through unchanged: delivery calls syncFavorites, pickup calls syncHistory.
 */
package app.fulfillment

import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.FulfillmentType
import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FulfillmentAction(
    private val dispatcher: CoroutineDispatcher,
    defaultPreferencesRepository: SyncService,
) {
    private val preferencesRepository: SyncService = defaultPreferencesRepository

    suspend operator fun invoke(fulfillmentType: FulfillmentType) : TransferResult {
        return withContext(dispatcher) {
            when (fulfillmentType) {
                FulfillmentType.DELIVERY -> {
                    preferencesRepository.syncFavorites() as TransferResult
                }
                FulfillmentType.PICKUP -> {
                    preferencesRepository.syncHistory() as TransferResult
                }
                else -> {
                    // Any type other than delivery or pickup makes no call and reports success
                    // with a Unit payload.
                    TransferResult.success(Unit)
                }
            }
        }
    }


}
