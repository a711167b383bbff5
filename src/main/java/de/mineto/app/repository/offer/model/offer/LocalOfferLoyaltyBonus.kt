/*
 * ObjectBox entity for a bonus value and type; -1 means unset.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
class LocalOfferLoyaltyBonus(val bonusValue: Int = -1, val bonusType: String = "") : Entity2()
