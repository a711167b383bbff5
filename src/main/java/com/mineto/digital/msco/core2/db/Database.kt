/*
 * Describes the database handle: it exposes query groups for persisted cart products, sessions and
 * vouchers and, as a Transacter, lets callers group their calls into one transaction.
 */
package com.mineto.digital.msco.core2.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn
import com.mineto.digital.msco.core2.db.core.schema
import com.mineto.digital.msco.core2.db.core.newInstance
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

interface Database : Transacter {
    val persistedCartProductsQueries: PersistedCartProductsQueries

    val persistedCartSessionQueries: PersistedCartSessionQueries

    val persistedCartVouchersQueries: PersistedCartVouchersQueries

    override fun transaction(
        noEnclosing: Boolean,
        body: TransactionWithoutReturn.() -> Unit,
    )

    override fun <R> transactionWithResult(
        noEnclosing: Boolean,
        bodyWithReturn: TransactionWithReturn<R>.() -> R,
    ): R

    companion object {
        /**
         * Synchronous schema, looked up on each read through the schema extension imported from
         * the core package.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = Database::class.schema

        /**
         * Lets callers write Database(driver); construction is delegated to newInstance.
         */
        operator fun invoke(
            driver: SqlDriver,
        ): Database = Database::class.newInstance(driver)
    }
}
