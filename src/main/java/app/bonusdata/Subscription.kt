/*
 * Subscription is either Unsubscribed or Subscribed with the user's reweId, names and registration
 * time.
 */
package app.bonusdata

import java.time.ZonedDateTime

/**
 * Not sealed, so a when over it needs an else branch.
 */
interface Subscription {

    data object Unsubscribed : Subscription

    data class Subscribed(
        val reweId: String,
        val firstName: String,
        val lastName: String,
        val registrationDate: ZonedDateTime,
    ) : Subscription
}
