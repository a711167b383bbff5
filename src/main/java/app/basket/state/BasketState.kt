/*
 * Represents basket state as exactly one of: loaded basket data, no basket, or a sync failure with
 * its error.
 */
package app.basket.state

import app.basket4.BasketStateData
import app.dispatchers.ErrorType
import app.dispatchers.TransferError

sealed class BasketState {

  data class Basket(val basketStateData: BasketStateData) : BasketState()

  data object NoBasket : BasketState()

  data class SyncFailure(val status: ErrorType, val error: TransferError) : BasketState()
}
