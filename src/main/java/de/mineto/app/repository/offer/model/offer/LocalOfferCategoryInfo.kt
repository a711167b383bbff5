/*
 * ObjectBox entity for a category position and title; -1 and empty mean unset.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
data class LocalOfferCategoryInfo(
    val categoryPosition: Int = -1,
    val categoryTitle: String = ""
) : Entity2()
