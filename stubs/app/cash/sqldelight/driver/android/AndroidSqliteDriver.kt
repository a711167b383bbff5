// Stand-in for SQLDelight's Android driver (app.cash.sqldelight:android-driver), whose AAR the
// registry doesn't serve (its runtime, runtime-jvm, is served and used). A SqlDriver over the
// platform's SQLite: the schema is created and migrated through SQLiteOpenHelper, statements bind
// their parameters, transactions nest, listeners are told about changed tables.
package app.cash.sqldelight.driver.android

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram
import android.database.sqlite.SQLiteQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

/**
 * The constructor takes only a schema, a context and a name; SQLDelight's AndroidSqliteDriver also
 * accepts a factory, a callback, a statement cache size and a no-backup-directory flag.
 */
class AndroidSqliteDriver(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    context: Context,
    name: String? = null,
) : SqlDriver {

    private val helper = object : SQLiteOpenHelper(context, name, null, schema.version.toInt()) {
        override fun onCreate(db: SQLiteDatabase) {
            database = db
            schema.create(this@AndroidSqliteDriver)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            database = db
            schema.migrate(this@AndroidSqliteDriver, oldVersion.toLong(), newVersion.toLong())
        }
    }

    private var database: SQLiteDatabase? = null
    private val db: SQLiteDatabase
        get() = database ?: helper.writableDatabase.also { database = it }

    private val transactions = ThreadLocal<Transacter.Transaction?>()
    private val listeners = mutableMapOf<String, MutableSet<Query.Listener>>()

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?,
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) db.setTransactionSuccessful()
                db.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        // Opens the outermost transaction with beginTransaction, an exclusive transaction, where
        // SQLDelight's driver uses beginTransactionNonExclusive.
        if (enclosing == null) db.beginTransaction()
        return QueryResult.Value(Transaction(enclosing).also { transactions.set(it) })
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        // The identifier is ignored, so each call compiles the statement and closes it afterwards;
        // SQLDelight's driver instead keeps compiled statements in a cache keyed by that
        // identifier.
        val statement = db.compileStatement(sql)
        return try {
            binders?.invoke(Binder(statement))
            QueryResult.Value(statement.executeUpdateDelete().toLong())
        } finally {
            statement.close()
        }
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val cursor = db.rawQueryWithFactory({ _, driver, table, query: SQLiteQuery ->
            binders?.invoke(Binder(query))
            android.database.sqlite.SQLiteCursor(driver, table, query)
        }, sql, null, "")
        return cursor.use { mapper(Cursor(it)) }
    }

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners.getOrPut(it) { mutableSetOf() }.add(listener) }
        }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) {
            queryKeys.forEach { listeners[it]?.remove(listener) }
        }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = synchronized(listeners) {
            queryKeys.flatMap { listeners[it].orEmpty() }.toSet()
        }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun close() {
        helper.close()
    }

    /** Binds by SQLDelight's 0-based index; the platform counts from 1. */
    private class Binder(private val program: SQLiteProgram) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) =
            if (bytes == null) program.bindNull(index + 1) else program.bindBlob(index + 1, bytes)

        override fun bindLong(index: Int, long: Long?) =
            if (long == null) program.bindNull(index + 1) else program.bindLong(index + 1, long)

        override fun bindDouble(index: Int, double: Double?) =
            if (double == null) program.bindNull(index + 1) else program.bindDouble(index + 1, double)

        override fun bindString(index: Int, string: String?) =
            if (string == null) program.bindNull(index + 1) else program.bindString(index + 1, string)

        override fun bindBoolean(index: Int, boolean: Boolean?) =
            if (boolean == null) program.bindNull(index + 1)
            else program.bindLong(index + 1, if (boolean) 1L else 0L)
    }

    private class Cursor(private val cursor: android.database.Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
        override fun getString(index: Int): String? =
            if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int): Long? =
            if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int): ByteArray? =
            if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int): Double? =
            if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun getBoolean(index: Int): Boolean? =
            if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
    }
}
