/*
 * Runs one SyncService call on the injected dispatcher, chosen by fulfillment type, and turns its
 * Boolean payload into the inverse flag wrapped in a TransferResult. Delivery reads syncCart,
 * pickup reads syncProfile, and any other type short-circuits to success(false).
 */
package app.fulfillment

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.FulfillmentType
import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeliveryCheckAction(
    private val dispatcher: CoroutineDispatcher,
    defaultPreferencesRepository: SyncService,
) {
    private val preferencesRepository: SyncService = defaultPreferencesRepository

    suspend operator fun invoke(fulfillmentType: FulfillmentType) : TransferResult {
        return withContext(dispatcher) {
            val result = when (fulfillmentType) {
                FulfillmentType.DELIVERY -> {
                    preferencesRepository.syncCart() as TransferResult
                }
                FulfillmentType.PICKUP -> {
                    preferencesRepository.syncProfile() as TransferResult
                }
                else -> {
                    // The labelled return leaves withContext at once, so this false is not negated
                    // by the step below.
                    return@withContext TransferResult.success(false)
                }
            }
            // A failure is rebuilt with the same status and error so it fits
            // TransferResult. A success carries the negated flag: a stored true yields
            // false.
            when (result) {
                is TransferResult.Success -> {
                    // The stored flag is returned negated
                    try {
                        // If data is not a Boolean, the cast throws and the catch turns it into a
                        // failure instead of letting the exception escape.
                        TransferResult.success(!(result.data as Boolean))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                }
                is TransferResult.Failure -> { TransferResult.Failure(result.status, result.error) }
            }
        }
    }

}
