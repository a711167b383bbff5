/*
 * Extension members on Database's class give callers the schema and a new DatabaseImpl for a
 * driver, without exposing the internal implementation class.
 */
@file:JvmName("DatabaseImplKt")

package com.mineto.digital.msco.core2.db.core

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.mineto.digital.msco.core2.db.Database

import kotlin.reflect.KClass

public val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

public fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)
