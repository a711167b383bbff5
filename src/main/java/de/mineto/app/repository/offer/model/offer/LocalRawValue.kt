/*
 * ObjectBox entity with a category title, an optional average price, a flyer page defaulting to
 * -1, and nan text.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
class LocalRawValue(
    val categoryTitle: String = "",
    val priceAverage: Double? = null,
    val flyerPage: Int = -1,
    val nan: String = ""
) : Entity2()
