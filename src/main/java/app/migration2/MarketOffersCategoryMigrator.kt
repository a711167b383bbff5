/*
 * Runs a conditional chain on the given dispatcher: it loads a session flag, and only when that
 * flag is true does it fetch the selected market, request a reset with that market's id and then
 * clear the session. A failure at any step is rebuilt as a Failure with the same status and error.
 * Exceptions thrown inside a Success branch, such as a failed cast, become failure(e).
 */
package app.migration2

import auth.AuthService
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success
import app.selectedmarket.SelectedMarket
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import market.MarketRepository2

class MarketOffersCategoryMigrator(
    private val dispatcher: CoroutineDispatcher,
    private val selectedMarketRepository: MarketRepository2,
    private val offersRepository: AuthService
) {
    suspend fun migrate(): TransferResult =
        withContext(dispatcher) {
        // The cast to TransferResult sits outside the try blocks, so a ClassCastException here
        // escapes withContext rather than becoming a Failure.
        when (val session = offersRepository.loadSession() as TransferResult) {
            is TransferResult.Success -> try {
                // A true flag starts the reset chain, while false skips it and yields a success
                // carrying true.
                if (session.data as Boolean) {
                    val resetResult = when (val market = selectedMarketRepository.getSelectedMarket()) {
                        is TransferResult.Success -> try {
                            when (val reset = offersRepository.requestPasswordReset((market.data as SelectedMarket).id) as TransferResult) {
                                is TransferResult.Success -> try {
                                    offersRepository.clearSession()
                                    TransferResult.success(true)
                                } catch (e: Exception) {
                                    TransferResult.failure(e)
                                }
                                is TransferResult.Failure -> TransferResult.Failure(reset.status, reset.error)
                            }
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(market.status, market.error)
                    }
                    // The chain's result goes through mapIfSuccessAsync with a block returning
                    // false, so the reset path and the skipped path end with different values.
                    resetResult.mapIfSuccessAsync { false }
                } else {
                    runAsyncOutcome { true }
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(session.status, session.error)
        }
    }
}
