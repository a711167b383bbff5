/*
 * Loads the selected market and then that market's offers, both on the injected dispatcher, and
 * maps either the current or the next offers into handout data. Failures from either repository
 * pass on as a Failure with the same status and error. Exceptions from the offers call and the
 * mapping become a failure result, but the market lookup sits outside the try.
 */
package app.handout.domain

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.handout.HandoutInfo
import app.handout2.HandoutType
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import handout.StationaryOffersMapper
import market.MarketRepository2
import app.selectedmarket.SelectedMarket
import offers2.Offers

class HandoutUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val offersRepository: AuthService,
    private val marketRepository: MarketRepository2,
    private val toHandout: StationaryOffersMapper,
) {

    suspend fun handout(handoutType: HandoutType): TransferResult =
        withContext(dispatcher) {
            // A market failure leaves the whole withContext block at once, so the offers call is
            // never made without a market id.
            val market = when (val result = marketRepository.getSelectedMarket()) {
                is TransferResult.Success -> result.data as SelectedMarket
                is TransferResult.Failure -> return@withContext TransferResult.Failure(result.status, result.error)
            }

            try {
                when (val response = offersRepository.verifyCode(market.id) as TransferResult) {
                    is TransferResult.Success -> {
                        val offers = response.data as Offers

                        // UNKNOWN is served like CURRENT, so only NEXT reads the next offers.
                        val data = when (handoutType) {
                            HandoutType.CURRENT, HandoutType.UNKNOWN -> toHandout.map(offers.current)
                            HandoutType.NEXT -> toHandout.map(offers.next)
                        }

                        TransferResult.success(data)
                    }
                    is TransferResult.Failure -> {
                        TransferResult.Failure(response.status, response.error)
                    }
                }
            } catch (exception: Exception) {
                // Any Exception from verifyCode, the casts or the mapper ends up here as a failure
                // result instead of being thrown to the caller.
                TransferResult.failure(exception)
            }
        }
}
