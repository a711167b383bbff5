package app.push.subscription

/**
 * Outcome of push subscription handling. Failures are split by direction, so a failed subscribe
 * and a failed unsubscribe stay distinguishable.
 */
sealed class PushSubscriptionState {

    /**
     * Push subscrition is not yet be asked. App is allowed to ask for a subscription
     */
    data object EligibleForPushRequest : PushSubscriptionState()

    /**
     * The user has successfully been subscribed to push subscription
     */
    data object SubscribedSuccessfully : PushSubscriptionState()

    /**
     * The user has been successfully unsubscribed of push subscription
     */
    data object UnsubscribedSuccessfully : PushSubscriptionState()

    /**
     * The subscription to push notifications has failed
     */
    data object SubscriptionFailed : PushSubscriptionState()

    /**
     * The unsubscription of push notifications has failed
     */
    data object UnsubscribingFailed : PushSubscriptionState()
}
