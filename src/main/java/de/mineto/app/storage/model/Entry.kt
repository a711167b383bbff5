package de.mineto.app.storage.model

import io.objectbox.annotation.Entity

/**
 * One stored payload (JSON) under its collection and entity id, kept as long as its lifetime allows.
 */
@Entity
class Entry(
    var payloadId: PayloadId? = null,
    var payload: String? = null,
    var lifeTime: LifeTime? = null,
) {
    var id: Long = 0L
    var creationDate: Long = System.currentTimeMillis()
    var lastUpdate: Long = creationDate

    /** Whether the entry is still to be kept; on the app's start (appStart) entries kept until then are not. */
    fun isValid(appStart: Boolean): Boolean = when (lifeTime) {
        LifeTime.FOREVER -> true
        LifeTime.NEXT_APP_START -> !appStart
        LifeTime.TEN_MINUTES -> System.currentTimeMillis() - lastUpdate < TEN_MINUTES_MILLIS
        null -> false
    }

    private companion object {
        const val TEN_MINUTES_MILLIS = 10 * 60 * 1000L
    }
}
