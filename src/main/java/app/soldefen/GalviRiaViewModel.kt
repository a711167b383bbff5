/*
 * Declares an abstract view model contract: market state as LiveData of Event-wrapped
 * GalviRiaEvent values, an untyped events stream, refresh, dismiss, and running an action for a
 * market id.
 */
package app.soldefen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event

internal abstract class GalviRiaViewModel : ViewModel() {

    abstract val marketState: LiveData<Event<GalviRiaEvent>>

    abstract val marketEvents: LiveData<*>

    abstract fun refresh()

    abstract fun dismiss()

    abstract fun runWithMarket(marketId: String, action: () -> Unit)

    /**
     * InvalidMarket is the only event declared here.
     */
    sealed class GalviRiaEvent {
        data object InvalidMarket : GalviRiaEvent()
    }
}
