/*
 * Read-write delegate over a stored string preference keyed by a resource id; reads fall back to
 * default when the key is absent.
 */
package com.mineto.digital.msco.util.util

import androidx.annotation.AnyRes
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class OptionalStringPreference(
        private val prefs: PreferencesUtil,
        @AnyRes private val key: Int,
        private val default: String? = null
) : ReadWriteProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        val value = prefs.getString(key)
        return value ?: default
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // Assigning null deletes the key, so the next read returns default instead of null.
        if (value != null) {
            prefs.putString(key, value)
        } else {
            prefs.remove(key)
        }
    }
}
