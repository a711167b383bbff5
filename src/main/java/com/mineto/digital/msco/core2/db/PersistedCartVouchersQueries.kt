/*
 * Reads, inserts and clears persistedCartVouchers rows through a SqlDriver. selectByWwIdent
 * returns a lazy Query that runs its SQL only when executed, mapping each row by column index. The
 * insert and delete methods notify listeners on the persistedCartVouchers table, so live
 * selectByWwIdent queries can re-run.
 */
package com.mineto.digital.msco.core2.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PersistedCartVouchersQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Indexes 0 to 6 follow the SELECT column order; every column but thumbnailUrl uses !!, so a
   * NULL in any other column throws while mapping.
   */
  public fun <T : Any> selectByWwIdent(wwIdent: kotlin.String, mapper: (
    id: kotlin.String,
    createdAt: kotlin.Long,
    wwIdent: kotlin.String,
    name: kotlin.String,
    subtitle: kotlin.String,
    thumbnailUrl: kotlin.String?,
    invisibleToCustomer: kotlin.Boolean,
  ) -> T): Query<T> = SelectByWwIdentQuery(wwIdent) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getBoolean(6)!!
    )
  }

  /**
   * Maps each row straight into PersistedCartVouchers; the name wwIdent_ keeps the lambda
   * parameter from shadowing the wwIdent argument.
   */
  public fun selectByWwIdent(wwIdent: kotlin.String): Query<PersistedCartVouchers> =
      selectByWwIdent(wwIdent) { id, createdAt, wwIdent_, name, subtitle, thumbnailUrl,
      invisibleToCustomer ->
    PersistedCartVouchers(
      id,
      createdAt,
      wwIdent_,
      name,
      subtitle,
      thumbnailUrl,
      invisibleToCustomer
    )
  }

  /**
   * Clears the rows for every wwIdent, not just one.
   */
  public fun deleteAllCartVouchers() {
    driver.execute(
      identifier = -40909552,
      sql = """
          |DELETE FROM persistedCartVouchers
          """.trimMargin(),
      parameters = 0
    )
    // Without this, listening selectByWwIdent queries would not learn that the table changed.
    notifyQueries(-40909552) { emit ->
      emit("persistedCartVouchers")
    }
  }

  /**
   * On a uniqueness conflict, SQLite replaces the clashing row instead of failing.
   */
  public fun inserCartVoucher(persistedCartVouchers: PersistedCartVouchers) {
    driver.execute(
        identifier = 2039250686,
        sql = """
        |INSERT OR REPLACE INTO persistedCartVouchers (id, createdAt, wwIdent, name, subtitle, thumbnailUrl, invisibleToCustomer)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(),
        parameters = 7) {
      // Bind indexes are zero-based and follow the INSERT column list.
      bindString(0, persistedCartVouchers.id)
      bindLong(1, persistedCartVouchers.createdAt)
      bindString(2, persistedCartVouchers.wwIdent)
      bindString(3, persistedCartVouchers.name)
      bindString(4, persistedCartVouchers.subtitle)
      // A null thumbnailUrl is stored as NULL.
      bindString(5, persistedCartVouchers.thumbnailUrl)
      bindBoolean(6, persistedCartVouchers.invisibleToCustomer)
    }
    notifyQueries(2039250686) { emit ->
      emit("persistedCartVouchers")
    }
  }

  /**
   * Keeps wwIdent so each execution binds it anew; listeners are registered on the driver by table
   * name.
   */
  private inner class SelectByWwIdentQuery<out T : Any>(
    public val wwIdent: kotlin.String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("persistedCartVouchers", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("persistedCartVouchers", listener = listener)
    }

    /**
     * The 1 is the parameter count, matching the single ? bound below.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(314007538, """
    |SELECT persistedCartVouchers.id, persistedCartVouchers.createdAt, persistedCartVouchers.wwIdent, persistedCartVouchers.name, persistedCartVouchers.subtitle, persistedCartVouchers.thumbnailUrl, persistedCartVouchers.invisibleToCustomer FROM persistedCartVouchers WHERE wwIdent = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, wwIdent)
    }

    override fun toString(): kotlin.String = "PersistedCartVouchers.sq:selectByWwIdent"
  }
}
