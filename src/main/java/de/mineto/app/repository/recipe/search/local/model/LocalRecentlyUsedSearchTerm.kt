/*
 * ObjectBox entity storing the text of one recently used search.
 */
package de.mineto.app.repository.recipe.search.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
class LocalRecentlyUsedSearchTerm(
        val searchTerm: String = ""
) : Entity2()
