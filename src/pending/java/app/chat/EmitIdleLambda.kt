/*
 * Turns any transfer error into a favorite-update error event; the error value itself is not
 * inspected.
 */
package app.chat

import app.chat.ShopPurchasedProductsViewModel.ShopEvent
import app.click.debounce.emitSuspend
import app.dispatchers.TransferError

class EmitIdleLambda(private val viewModel: ShopPurchasedProductsViewModel) {
        suspend operator fun invoke(error: TransferError) {
            viewModel.eventFlow.emitSuspend(ShopEvent.FavoriteUpdateError)
    }
}
