package de.mineto.app.storage.model

import io.objectbox.converter.PropertyConverter

/** How long a stored entry is kept. */
enum class LifeTime(val value: Int) {
    FOREVER(0),
    NEXT_APP_START(1),
    TEN_MINUTES(2);

    /** Stores a LifeTime as its value. */
    class ValidityTimeConverter : PropertyConverter<LifeTime?, Int?> {
        override fun convertToEntityProperty(databaseValue: Int?): LifeTime? = entries.firstOrNull { it.value == databaseValue }

        override fun convertToDatabaseValue(entityProperty: LifeTime?): Int? = entityProperty?.value
    }
}
