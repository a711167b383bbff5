/*
 * Read-only delegate over a stored string preference, keyed by a resource id, returning default,
 * which may be null, when the key is absent.
 */
package com.mineto.digital.msco.util.util

import androidx.annotation.AnyRes
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptionalReadOnlyStringPreference(
        private val prefs: PreferencesUtil,
        @AnyRes private val key: Int,
        private val default: String? = null
) : ReadOnlyProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        val value = prefs.getString(key)
        return value ?: default
    }
}
