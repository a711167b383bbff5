package app.soldefen

import androidx.lifecycle.C_2
import androidx.lifecycle.ViewModel

/**
 * Subclasses supply the state and event streams and decide what refresh and dismiss do.
 */
internal abstract class GalviRiaViewModel : ViewModel() {

    abstract val marketState: C_2<*>

    abstract val marketEvents: C_2<*>

    abstract fun refresh()

    abstract fun dismiss()

    abstract fun runWithMarket(marketId: String, action: () -> Unit)

    /**
     * SelectedMarketIsInvalid is the only event declared here.
     */
    sealed class GalviRiaEvent {
        data object SelectedMarketIsInvalid : GalviRiaEvent()
    }
}
