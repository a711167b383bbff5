/*
 * An Int property delegate over PreferencesUtil. It caches nothing, so each access reads or writes
 * prefs under key.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: Int
) : ReadWriteProperty<Any, Int> {

    /**
     * Does not use thisRef or property, so any property delegated to this instance shares the one
     * stored value.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        prefs.putInt(key, value)
    }

}
