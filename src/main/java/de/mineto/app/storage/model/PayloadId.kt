package de.mineto.app.storage.model

import io.objectbox.converter.PropertyConverter

/** The id of a stored payload: the entity's id within its collection. */
data class PayloadId(val entityId: String, val collectionId: String) {

    /** Stores a PayloadId as its key. */
    class PayloadIdConverter : PropertyConverter<PayloadId?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): PayloadId? = databaseValue?.let(::fromKey)

        override fun convertToDatabaseValue(entityProperty: PayloadId?): String? = entityProperty?.let(::toKey)
    }

    companion object {
        private const val SEPARATOR = "#"

        /** The collection first, so a collection's entries share the key's start. */
        fun toKey(id: PayloadId): String = id.collectionId + SEPARATOR + id.entityId

        fun fromKey(key: String): PayloadId =
            PayloadId(key.substringAfter(SEPARATOR), key.substringBefore(SEPARATOR))
    }
}
