/*
 * Reads and writes rows of persistedCartSessions in the same way as the cart products queries: a
 * live lookup by wwIdent listens on the table key, and the delete and insert methods emit that key
 * after running so the lookup is refreshed.
 */
package com.mineto.digital.msco.core2.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl

public class PersistedCartSessionQueries internal constructor(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position as createdAt, wwIdent, sessionId, and all three are asserted
     * non-null.
     */
    public fun <T : Any> selectByWwIdent(wwIdent: String, mapper: (
        createdAt: Long,
        wwIdent: String,
        sessionId: String,
    ) -> T): Query<T> = SelectByWwIdentQuery(wwIdent) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!
        )
    }

    /**
     * Builds PersistedCartSessions from the three columns in order.
     */
    public fun selectByWwIdent(wwIdent: String): Query<PersistedCartSessions> =
            selectByWwIdent(wwIdent) { createdAt, wwIdent_, sessionId ->
        PersistedCartSessions(
            createdAt,
            wwIdent_,
            sessionId
        )
    }

    public fun deleteAllCartSessions() {
        // Clears sessions for every wwIdent, not just one.
        driver.execute(-381090521, """DELETE FROM persistedCartSessions""", 0)
        notifyQueries(-381090521) { emit ->
            emit("persistedCartSessions")
        }
    }

    public fun insertCartSession(persistedCartSessions: PersistedCartSessions) {
        // A row conflicting on a uniqueness constraint is replaced; the three parameters are bound
        // in column order.
        driver.execute(-1103657199, """
            |INSERT OR REPLACE INTO persistedCartSessions (createdAt, wwIdent, sessionId)
            |VALUES (?, ?, ?)
            """.trimMargin(), 3) {
            bindLong(0, persistedCartSessions.createdAt)
            bindString(1, persistedCartSessions.wwIdent)
            bindString(2, persistedCartSessions.sessionId)
        }
        notifyQueries(-1103657199) { emit ->
            emit("persistedCartSessions")
        }
    }

    /**
     * Holds the wwIdent to bind each time the query executes, so re-execution after a notification
     * reuses that value.
     */
    private inner class SelectByWwIdentQuery<out T : Any>(
        public val wwIdent: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("persistedCartSessions", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("persistedCartSessions", listener = listener)
        }

        /**
         * Selects by exact wwIdent match.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(2075329073,
                """SELECT persistedCartSessions.createdAt, persistedCartSessions.wwIdent, persistedCartSessions.sessionId FROM persistedCartSessions WHERE wwIdent = ?""",
                mapper, 1) {
            bindString(0, wwIdent)
        }

        override fun toString(): String = "PersistedCartSession.sq:selectByWwIdent"
    }
}
