/*
 * Loads the basket on the given dispatcher and uses its products price in cents to fetch time-slot
 * fee infos. It returns those fee infos sorted by basket value. Failures from either call are
 * passed on with their status and error. Exceptions raised after the basket loads successfully are
 * turned into failure results.
 */
package app.timeslots

import app.concurrent2.fromException
import app.concurrent2.success
import app.basket4.BasketStateData
import app.dispatchers.TransferResult
import app.session.SessionApi
import app.timeslot.model.TimeSlotFeeInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import api.ApiClient2

class TimeSlotsRepositoryHolder(
    private val dispatcher: CoroutineDispatcher,
    private val timeSlotRepository: ApiClient2,
    private val basketRepository: SessionApi,
) {

    suspend fun loadSortedTimeSlots(): TransferResult {
        return withContext(dispatcher) {
            // fetchToken supplies the basket here, and its result is cast to TransferResult so
            // both branches below can be matched.
            val basketResult = basketRepository.fetchToken() as TransferResult

            when (basketResult) {
                is TransferResult.Success -> {
                    return@withContext try {
                        val basketData = basketResult.data as BasketStateData
                        // The fee lookup is keyed on the products price, for example 2599 cents
                        // for a basket worth 25.99.
                        val timeSlotsResult = timeSlotRepository.getFeeInfos(
                            basketData.basketSummary.productsPrice.cents
                        )
                        when (timeSlotsResult) {
                            is TransferResult.Success -> {
                                try {
                                    // The unchecked cast to a list cannot check element types. A
                                    // wrong element type therefore shows up only when the
                                    // comparator reads basketValue, which happens inside this try.
                                    @Suppress("UNCHECKED_CAST")
                                    val timeSlots = timeSlotsResult.data as List<TimeSlotFeeInfo>
                                    val sortedTimeSlots = timeSlots
                                        .sortedWith(TimeSlotComparator())
                                    TransferResult.success(
                                        sortedTimeSlots
                                    )
                                } catch (e: Exception) {
                                    TransferResult.fromException(e)
                                }
                            }

                            is TransferResult.Failure -> {
                                // A new Failure is built so the caller gets the fee call's status
                                // and error unchanged.
                                TransferResult.Failure(
                                    timeSlotsResult.status,
                                    timeSlotsResult.error
                                )
                            }
                        }
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }
                }

                is TransferResult.Failure -> {
                    return@withContext TransferResult.Failure(
                        basketResult.status,
                        basketResult.error
                    )
                }
            }
        }
    }
}
