package app.history

import app.bonus.BonusBalance

/**
 * The bonus balance as the balance views show it.
 */
sealed class SubscriptionState {

    data object Loading : SubscriptionState()

    data class Loaded(val data: BonusBalance) : SubscriptionState()

    data object Error : SubscriptionState()
}
