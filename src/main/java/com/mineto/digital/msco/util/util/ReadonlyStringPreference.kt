/*
 * Exposes a stored String as a read-only delegated property, reading PreferencesUtil each access;
 * the default applies only when getString yields null.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ReadonlyStringPreference(
    private val prefs: PreferencesUtil,
    private val key: Int,
    private val defaultValue: String
) : ReadOnlyProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return prefs.getString(key) ?: defaultValue
    }

}
