package shop

import app.checkout4.ShopState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current shop state, including the signed-in user's data.
 */
interface ShopStateProvider {
    val loginState: StateFlow<ShopState>
}
