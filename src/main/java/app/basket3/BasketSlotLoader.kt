/*
 * Loads substitutes for a checkout's booked time slot on the injected dispatcher and returns the
 * checkout data wrapped in a TransferResult. When a slot is booked and substitution is required,
 * the method calls basketRepository.login with the slot's start and end times. Otherwise it
 * returns the data unchanged.
 */
package app.basket3

import app.checkout.model.CheckoutData
import app.concurrent2.failure
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.session.SessionApi
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BasketSlotLoader(
    private val dispatcher: CoroutineDispatcher,
    private val basketRepository: SessionApi,
) {

    suspend fun loadBasketSlots(checkoutData: CheckoutData) = withContext(dispatcher) {

        val timeSlot = checkoutData.timeSlotBooking?.timeSlot
        
        // Both conditions must hold, so a null booking, a null timeSlot or a false flag skips the
        // remote call.
        if (timeSlot != null && checkoutData.isSubstitutionRequired) {

            when (val result = basketRepository.login(
                timeSlot.startTime.format(DateTimeFormatter.ISO_DATE_TIME),
                timeSlot.endTime.format(DateTimeFormatter.ISO_DATE_TIME)
            ) as TransferResult) {
                is TransferResult.Success -> try {
                    // Clearing isSubstitutionRequired means that passing the returned data back in
                    // takes the else branch instead of calling login again.
                    TransferResult.success(
                        checkoutData.copy(
                            substitutes = result.data as CheckoutData.Substitutes?,
                            isSubstitutionRequired = false
                        )
                    )
                } catch (e: Exception) {
                    // If result.data has another type, the cast throws here and the error comes
                    // back as a failure instead of escaping.
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        } else {
            runAsyncOutcome {
                checkoutData
            }
        }
    }

}
