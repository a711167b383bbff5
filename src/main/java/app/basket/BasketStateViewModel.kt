package app.basket

import androidx.lifecycle.ViewModel
import app.basket.state.BasketState
import app.basket4.ReachState
import app.checkout4.ShopState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The basket as the screens see it, shared by the activity's screens: its state, whether the
 * minimum order is reached, and the updates the screens queue for it.
 */
abstract class BasketStateViewModel : ViewModel(), CoroutineScope {

    /** The basket's state; failed syncs show up here as SyncFailure. */
    abstract val basketState: StateFlow<BasketState>

    /** Whether the basket reaches the minimum order, with its item count. */
    abstract val reachState: StateFlow<ReachState>

    /** Starts following the basket and posting the queued updates. */
    abstract fun load()

    /** Fetches the basket again. */
    abstract fun refreshBasket()

    /** Refreshes the basket state, then runs [onCompleteAction]. */
    abstract fun refreshBasketState(onCompleteAction: () -> Unit = {})

    /** Queues a change of one basket listing. */
    abstract fun updateBasketItem(basketUpdate: ShopState.BasketUpdateData)

    abstract fun addBasketUpdates(basketUpdates: List<ShopState.BasketUpdateData>)

    /** Forgets the batch last posted, so after a failed load the same changes are posted again. */
    abstract fun resetLoading()
}
