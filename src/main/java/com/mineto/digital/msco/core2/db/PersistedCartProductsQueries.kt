/*
 * Reads and writes rows of persistedCartProducts through a SqlDriver. Lookups by wwIdent return a
 * live Query whose listener is keyed on the table name, and both write methods notify that same
 * key after executing, so observers of a lookup re-run it after a delete or insert. Each statement
 * carries a fixed integer identifier passed to both execute and notifyQueries.
 */
package com.mineto.digital.msco.core2.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl

public class PersistedCartProductsQueries internal constructor(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Maps each row by column position, in the SELECT order of SelectByWwIdentQuery; columns
     * declared non-null are asserted with !!, so a NULL there throws, while indexes 6, 8 and 10
     * pass through as null. Nothing runs until the returned Query is executed.
     */
    public fun <T : Any> selectByWwIdent(wwIdent: String, mapper: (
        productId: String,
        createdAt: Long,
        wwIdent: String,
        scanCode: String,
        quantity: Long,
        productName: String,
        regularUnitPrice: Double?,
        ageRestricted: Boolean,
        thumbnailUrl: String?,
        maxQuantity: Long,
        unitDescription: String?,
        canManuallyIncreaseQuantity: Boolean,
        isDeletable: Boolean,
    ) -> T): Query<T> = SelectByWwIdentQuery(wwIdent) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!!,
            cursor.getString(5)!!,
            cursor.getDouble(6),
            cursor.getBoolean(7)!!,
            cursor.getString(8),
            cursor.getLong(9)!!,
            cursor.getString(10),
            cursor.getBoolean(11)!!,
            cursor.getBoolean(12)!!
        )
    }

    /**
     * Convenience overload building PersistedCartProducts; the lambda parameter is named wwIdent_
     * so it does not shadow the method's own wwIdent.
     */
    public fun selectByWwIdent(wwIdent: String): Query<PersistedCartProducts> =
            selectByWwIdent(wwIdent) { productId, createdAt, wwIdent_, scanCode, quantity, productName, regularUnitPrice, ageRestricted, thumbnailUrl, maxQuantity, unitDescription, canManuallyIncreaseQuantity, isDeletable ->
        PersistedCartProducts(
            productId,
            createdAt,
            wwIdent_,
            scanCode,
            quantity,
            productName,
            regularUnitPrice,
            ageRestricted,
            thumbnailUrl,
            maxQuantity,
            unitDescription,
            canManuallyIncreaseQuantity,
            isDeletable
        )
    }

    public fun deleteAllCartProducts() {
        // Removes every row, regardless of wwIdent.
        driver.execute(-174371344, """DELETE FROM persistedCartProducts""", 0)
        // Notifying afterwards makes open lookups re-read the now empty table; inside a
        // transaction the inherited notifyQueries holds this back until the transaction ends.
        notifyQueries(-174371344) { emit ->
            emit("persistedCartProducts")
        }
    }

    public fun insertCartProduct(persistedCartProducts: PersistedCartProducts) {
        // INSERT OR REPLACE means a row colliding with an existing one on a uniqueness constraint
        // replaces it instead of failing; 13 is the placeholder count.
        driver.execute(-197957012, """
            |INSERT OR REPLACE INTO persistedCartProducts (productId, createdAt, wwIdent, scanCode, quantity, productName, regularUnitPrice, ageRestricted, thumbnailUrl, maxQuantity, unitDescription, canManuallyIncreaseQuantity, isDeletable)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 13) {
            bindString(0, persistedCartProducts.productId)
            bindLong(1, persistedCartProducts.createdAt)
            bindString(2, persistedCartProducts.wwIdent)
            bindString(3, persistedCartProducts.scanCode)
            bindLong(4, persistedCartProducts.quantity)
            bindString(5, persistedCartProducts.productName)
            // Nullable properties such as regularUnitPrice bind as SQL NULL when null.
            bindDouble(6, persistedCartProducts.regularUnitPrice)
            bindBoolean(7, persistedCartProducts.ageRestricted)
            bindString(8, persistedCartProducts.thumbnailUrl)
            bindLong(9, persistedCartProducts.maxQuantity)
            bindString(10, persistedCartProducts.unitDescription)
            bindBoolean(11, persistedCartProducts.canManuallyIncreaseQuantity)
            bindBoolean(12, persistedCartProducts.isDeletable)
        }
        notifyQueries(-197957012) { emit ->
            emit("persistedCartProducts")
        }
    }

    /**
     * Inner so it shares the outer driver; wwIdent is fixed at creation, so each lookup object is
     * tied to one value.
     */
    private inner class SelectByWwIdentQuery<out T : Any>(
        public val wwIdent: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Listening on the table key means any write that emits persistedCartProducts, including
         * both methods above, invalidates this query.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("persistedCartProducts", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("persistedCartProducts", listener = listener)
        }

        /**
         * Exact match on wwIdent, bound as the single parameter at index 0; the column list order
         * must stay aligned with the cursor indexes read in the mapper.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1944581043, """
        |SELECT persistedCartProducts.productId, persistedCartProducts.createdAt, persistedCartProducts.wwIdent, persistedCartProducts.scanCode, persistedCartProducts.quantity, persistedCartProducts.productName, persistedCartProducts.regularUnitPrice, persistedCartProducts.ageRestricted, persistedCartProducts.thumbnailUrl, persistedCartProducts.maxQuantity, persistedCartProducts.unitDescription, persistedCartProducts.canManuallyIncreaseQuantity, persistedCartProducts.isDeletable FROM persistedCartProducts WHERE wwIdent = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, wwIdent)
        }

        /**
         * Names the source file and query, for display when the query object is printed.
         */
        override fun toString(): String = "PersistedCartProducts.sq:selectByWwIdent"
    }
}
