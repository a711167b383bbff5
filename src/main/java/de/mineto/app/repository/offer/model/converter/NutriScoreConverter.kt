/*
 * Maps a nullable NutriScore to and from its constant name for ObjectBox storage; null stays null
 * both ways.
 */
package de.mineto.app.repository.offer.model.converter

import de.mineto.app.data.shop.product.NutriScore

import io.objectbox.converter.PropertyConverter

@Suppress("unused")
class NutriScoreConverter : PropertyConverter<NutriScore?, String?> {
    override fun convertToEntityProperty(databaseValue: String?) =
        databaseValue?.let { NutriScore.valueOf(it) }

    override fun convertToDatabaseValue(entityProperty: NutriScore?) = entityProperty?.name
}
