/*
 * ObjectBox entity holding a lean recipe's summary fields locally; because every parameter has a
 * default, a no-argument constructor exists.
 */
package de.mineto.app.repository.recipe.search.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
class LocalLeanRecipe constructor(
        val id: String = "",
        val title: String = "",

        val detailUrl: String = "",
        val imageUrl: String? = null,

        val duration: String = "",

        val difficultyLevel: Int = -1,
        val difficultyDescription: String = ""

) : Entity2()
