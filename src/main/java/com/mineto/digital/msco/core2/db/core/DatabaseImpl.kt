/*
 * Creates and upgrades the SQLDelight database for persisted cart products, sessions and vouchers,
 * and exposes one query object per table, all built on the same driver. Schema.create builds the
 * version-3 tables and index directly. Schema.migrate walks an older database forward in steps and
 * runs caller callbacks between those steps. The create DDL and the migration steps must stay in
 * step so that both paths end with the same tables.
 */
package com.mineto.digital.msco.core2.db.core

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.mineto.digital.msco.core2.db.Database
import com.mineto.digital.msco.core2.db.PersistedCartProductsQueries
import com.mineto.digital.msco.core2.db.PersistedCartSessionQueries
import com.mineto.digital.msco.core2.db.PersistedCartVouchersQueries

/**
 * Shares one driver between the transacter base and the three query objects.
 */
internal class DatabaseImpl(
    driver: SqlDriver
) : TransacterImpl(driver), Database {
  public override val persistedCartProductsQueries: PersistedCartProductsQueries =
      PersistedCartProductsQueries(driver)

  public override val persistedCartSessionQueries: PersistedCartSessionQueries =
      PersistedCartSessionQueries(driver)

  public override val persistedCartVouchersQueries: PersistedCartVouchersQueries =
      PersistedCartVouchersQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Raise this when adding a step to migrateInternal; create must already build that version's
    // tables.
    public override val version: Long
      get() = 3

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE persistedCartProducts (
          |    productId TEXT PRIMARY KEY NOT NULL,
          |    createdAt INTEGER NOT NULL,
          |    wwIdent TEXT NOT NULL,
          |    scanCode TEXT NOT NULL,
          |    quantity INTEGER NOT NULL,
          |    productName TEXT NOT NULL,
          |    regularUnitPrice REAL,
          |    ageRestricted INTEGER NOT NULL,
          |    thumbnailUrl TEXT,
          |    maxQuantity INTEGER NOT NULL,
          |    unitDescription TEXT,
          |    canManuallyIncreaseQuantity INTEGER NOT NULL,
          |    isDeletable INTEGER NOT NULL DEFAULT 1
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE persistedCartSessions (
          |    createdAt INTEGER NOT NULL,
          |    wwIdent TEXT NOT NULL,
          |    sessionId TEXT NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE persistedCartVouchers(
          |    id TEXT PRIMARY KEY NOT NULL,
          |    createdAt INTEGER NOT NULL,
          |    wwIdent TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    subtitle TEXT NOT NULL,
          |    thumbnailUrl TEXT,
          |    invisibleToCustomer INTEGER NOT NULL
          |)""".trimMargin(), 0)
      // Indexes products by wwIdent for lookups filtered on that column.
      driver.execute(null, """CREATE INDEX cartWwIdent ON persistedCartProducts(wwIdent)""", 0)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion
    ): QueryResult.Value<Unit> {
      var lastVersion = oldVersion
      // Callbacks run in ascending afterVersion order, each once the schema reaches its version;
      // `until` excludes newVersion, so a callback at newVersion never runs. Example: old 1, new
      // 3, callback at 2 runs step 1→2 (sessions table), then the callback, then step 2→3
      // (isDeletable).
      callbacks.filter { callback ->
          callback.afterVersion in oldVersion until newVersion
      }.sortedWith(Comparator { callback0, callback1 ->
          callback0.afterVersion.compareTo(callback1.afterVersion)
      }).forEach { callback ->
          migrateInternal(driver, lastVersion, callback.afterVersion)
          lastVersion = callback.afterVersion
          callback.block(driver)
      }
      // Applies the steps after the last callback, or every step when no callback matched.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }

    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long
    ): QueryResult.Value<Unit> {
      // A step fires whenever the range crosses its version, so one call from 1 to 3 applies both
      // steps.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """CREATE TABLE persistedCartSessions (createdAt INTEGER NOT NULL, wwIdent TEXT NOT NULL, sessionId TEXT NOT NULL)""", 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        // DEFAULT 1 fills existing rows, which SQLite requires when adding a NOT NULL column.
        driver.execute(null, """ALTER TABLE persistedCartProducts ADD COLUMN isDeletable INTEGER NOT NULL DEFAULT 1""", 0)
      }
      return QueryResult.Unit
    }
  }
}
