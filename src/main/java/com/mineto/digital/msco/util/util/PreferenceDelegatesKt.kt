/*
 * Extension factories on PreferencesUtil that build property delegates bound to this store and a
 * key resource id. Each kind comes in two forms. One takes the default as a literal value. The
 * other takes the default as a resource id and resolves it once, through context.resources, when
 * the delegate is built. Later reads and writes then go through the store using only the key.
 */
@file:JvmName("PreferenceDelegatesKt")

package com.mineto.digital.msco.util.util

import androidx.annotation.AnyRes
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

fun PreferencesUtil.booleanPref(@AnyRes key: Int, default: Boolean) = BoolPreference(this, key, default)

fun PreferencesUtil.longPref(@AnyRes key: Int, default: Long) = LongPreference(this, key, default)

fun PreferencesUtil.optionalReadOnlyStringPref(@AnyRes key: Int, default: String? = null) = OptionalReadOnlyStringPreference(this, key, default)

fun PreferencesUtil.optionalStringPref(@AnyRes key: Int, default: String? = null) = OptionalStringPreference(this, key, default)

fun PreferencesUtil.readOnlyBooleanPref(@AnyRes key: Int, default: Boolean) = ReadonlyBoolPreference(this, key, default)

fun PreferencesUtil.readOnlyStringPref(@AnyRes key: Int, default: String) = ReadonlyStringPreference(this, key, default)

fun PreferencesUtil.stringPref(@AnyRes key: Int, default: String) = StringPreference(this, key, default)

/**
 * This overload differs from the one above only by the default's type: Int here means a bool
 * resource id. The resource is read once at construction, so a later change in that resource is
 * not seen by this delegate.
 */
fun PreferencesUtil.booleanPref(@AnyRes key: Int, @BoolRes default: Int) = BoolPreference(this, key, context.resources.getBoolean(default))

fun PreferencesUtil.longPref(@AnyRes key: Int, @IntegerRes default: Int) = LongPreference(this, key, context.resources.getInteger(default).toLong())

/**
 * A resource default is always a non-null string, so a delegate built this way never returns null
 * from a read.
 */
fun PreferencesUtil.optionalReadOnlyStringPref(@AnyRes key: Int, @StringRes default: Int) = OptionalReadOnlyStringPreference(this, key, context.resources.getString(default))

fun PreferencesUtil.optionalStringPref(@AnyRes key: Int, @StringRes default: Int) = OptionalStringPreference(this, key, context.resources.getString(default))

fun PreferencesUtil.readOnlyBooleanPref(@AnyRes key: Int, @BoolRes default: Int) = ReadonlyBoolPreference(this, key, context.resources.getBoolean(default))

fun PreferencesUtil.readOnlyStringPref(@AnyRes key: Int, @StringRes default: Int) = ReadonlyStringPreference(this, key, context.resources.getString(default))

fun PreferencesUtil.stringPref(@AnyRes key: Int, @StringRes default: Int) = StringPreference(this, key, context.resources.getString(default))

/**
 * Both forms would take an Int default, so they can't overload on its type. The resource-id form
 * therefore gets the separate WithResDefault name.
 */
fun PreferencesUtil.intPref(@AnyRes key: Int, default: Int) = IntPreference(this, key, default)

fun PreferencesUtil.intPrefWithResDefault(@AnyRes key: Int, @IntegerRes default: Int) = IntPreference(this, key, context.resources.getInteger(default))

fun PreferencesUtil.readOnlyIntPref(@AnyRes key: Int, default: Int) = ReadonlyIntPreference(this, key, default)

fun PreferencesUtil.readOnlyIntPrefWithResDefault(@AnyRes key: Int, @IntegerRes default: Int) = ReadonlyIntPreference(this, key, context.resources.getInteger(default))

fun PreferencesUtil.readOnlyLongPref(@AnyRes key: Int, default: Long) = ReadonlyLongPreference(this, key, default)
