/*
 * ObjectBox entity holding a bookmarked recipe's summary fields; every property has a default,
 * with -1 marking an unset difficulty level.
 */
package de.mineto.app.repository.recipe.bookmark.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
data class LocalBookmarkedLeanRecipe(
    val id: String = "",
    val title: String = "",
    val detailUrl: String = "",
    val imageUrl: String? = null,
    val duration: String = "",
    val difficultyLevel: Int = -1,
    val difficultyDescription: String = "",
) : Entity2()
