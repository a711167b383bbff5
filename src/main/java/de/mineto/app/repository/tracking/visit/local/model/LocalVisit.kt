/*
 * ObjectBox-persisted visit whose id defaults to a fresh random UUID string per instance.
 */
package de.mineto.app.repository.tracking.visit.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity
import java.util.UUID

@Entity
data class LocalVisit(
    val id: String = UUID.randomUUID().toString(),
    val channel: String = ""
) : Entity2()
