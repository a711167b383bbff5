/*
 * Base class for stored entities: a database id that is zero until assigned, and timestamps in
 * epoch milliseconds fixed at construction.
 */
package app.entity

import java.util.Calendar
import java.util.Locale

abstract class Entity2 {

    var dbId: Long = NEW_ID
    val creationDate: Long = readCurrentTime()
    /**
     * Copied from creationDate and immutable, so it never moves.
     */
    val lastUpdate: Long = creationDate

    companion object {
        private const val NEW_ID = 0L

        private fun readCurrentTime(): Long =
            Calendar.getInstance(Locale.GERMANY).timeInMillis
    }
}
