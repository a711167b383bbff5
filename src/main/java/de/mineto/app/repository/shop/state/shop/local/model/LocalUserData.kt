/*
 * Stores the user's subscription and consent flags as an ObjectBox entity; every flag defaults to
 * false, so a new record has nothing opted in.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
data class LocalUserData(
        val isSubscribedForBonus: Boolean = false,
        val isSubscribedForBonusAccountSharing: Boolean = false,
        val isSubscribedForEbon: Boolean = false,
        val isSubscribedForLoyaltyPoints: Boolean = false,
        val hasPersonalizationConsent: Boolean = false,
) : Entity2()
