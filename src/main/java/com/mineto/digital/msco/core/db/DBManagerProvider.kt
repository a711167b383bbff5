/*
 * Lazily builds the single shared DBManager over two databases opened through MigrationHelper, the
 * main one and one for fallback products.
 */
package com.mineto.digital.msco.core.db

import com.mineto.digital.msco.core.db.greendao.DaoMaster
import com.mineto.digital.msco.core.db.migration.MigrationHelper
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Object to give access to the DBManager.
 * Calling instance will return the same DBManager
 * object every time.
 */
public object DBManagerProvider {
    @JvmStatic
    public var instance: DBManager by mutableLazy {
        // DBManager's constructor calls both database providers at once, so building the instance
        // opens both databases; the reset lambda drops every table, then recreates them.
        DBManager(
            databaseProvider = {
                MigrationHelper(
                    ContextProvider.context,
                    "shopmap_db"
                ).writableDb
            },
            sessionProvider = { database ->
                DaoMaster(database).newSession()
            },
            fallbackProductsDatabaseProvider = {
                MigrationHelper(
                    ContextProvider.context,
                    "shopmap_db_fallback"
                ).writableDb
            },
            dropAndCreateAllTables = { database ->
                DaoMaster.dropAllTables(database, true)
                DaoMaster.createAllTables(database, true)
            }
        )
    }
}
