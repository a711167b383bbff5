package de.mineto.app.repository.recipe.search.local.model

import entity.BaseEntity
import io.objectbox.annotation.Entity

/**
 * The default on searchTerm gives this entity a no-argument constructor as well.
 */
@Entity
class LocalRecentlyUsedSearchTerm(
        val searchTerm: String = ""
) : BaseEntity()
