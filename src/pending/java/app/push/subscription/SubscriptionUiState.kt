package app.push.subscription

import app.bonusdata.Subscription.SubscribedAccountData

/**
 * Both non-loading states carry the expanded flag; only Subscribed holds account data.
 */
sealed interface SubscriptionUiState {
    data object Loading : SubscriptionUiState

    data class Unsubscribed(
        val hasExpandedMarketingAgreement: Boolean,
    ) : SubscriptionUiState

    data class Subscribed(
        val accountData: SubscribedAccountData,
        val hasExpandedMarketingAgreement: Boolean,
    ) : SubscriptionUiState
}
