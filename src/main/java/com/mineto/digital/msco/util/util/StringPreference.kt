/*
 * A String property delegate over PreferencesUtil. Reads go to getString under key, and writes go
 * to putString.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: String
) : ReadWriteProperty<Any, String> {

    /**
     * Only a null from getString yields defaultValue; a stored empty string is returned as it is.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return prefs.getString(key) ?: defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        prefs.putString(key, value)
    }

}
