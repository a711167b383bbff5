/*
 * A Long property delegate backed by PreferencesUtil. The delegate keeps no copy of its own, so
 * every get and set goes to prefs.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: Long
) : ReadWriteProperty<Any, Long> {

    /**
     * The result depends only on key and defaultValue; thisRef and property play no part in it.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        prefs.putLong(key, value)
    }

}
