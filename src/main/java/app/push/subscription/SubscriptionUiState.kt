package app.push.subscription

import app.bonusdata.Subscription

/**
 * Both non-loading states carry the bottom-bar flag; only Subscribed holds account data.
 */
sealed interface SubscriptionUiState {
    data object Loading : SubscriptionUiState

    data class Unsubscribed(
        val showBottomNavigationBar: Boolean,
    ) : SubscriptionUiState

    data class Subscribed(
        val accountData: Subscription.Subscribed,
        val showBottomNavigationBar: Boolean,
    ) : SubscriptionUiState
}
