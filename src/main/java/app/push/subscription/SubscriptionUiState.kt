package app.push.subscription

import app.bonusdata.Subscription.Subscribed as SubscribedAccountData

/**
 * Both non-loading states carry the bottom-navigation flag; only Subscribed holds account data.
 */
sealed interface SubscriptionUiState {
    data object Loading : SubscriptionUiState

    data class Unsubscribed(
        val showBottomNavigationBar: Boolean,
    ) : SubscriptionUiState

    data class Subscribed(
        val accountData: SubscribedAccountData,
        val showBottomNavigationBar: Boolean,
    ) : SubscriptionUiState
}
