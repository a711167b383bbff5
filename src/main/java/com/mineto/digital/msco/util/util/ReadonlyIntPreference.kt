/*
 * Exposes a stored Int as a read-only delegated property, reading PreferencesUtil on every access
 * and passing the default through.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ReadonlyIntPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: Int
) : ReadOnlyProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(key, defaultValue)
    }

}
