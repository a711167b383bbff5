/*
 * A Boolean property delegate over PreferencesUtil that holds no value of its own. Every read and
 * write goes to prefs under key.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BoolPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    /**
     * Ignores thisRef and property, so the value depends only on key, and defaultValue is passed
     * to getBool.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return prefs.getBool(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        prefs.putBool(key, value)
    }

}
