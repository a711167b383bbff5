/*
 * A property delegate that computes its value on first read, like lazy, but can also be assigned
 * later; the value is written under the lock.
 */
package com.mineto.digital.msco.util.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MutableLazy<T : Any?>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    /**
     * Private sentinel for "not yet computed"; null is a valid stored value, so it can't be the
     * marker.
     */
    private object Uninitialized

    @Volatile
    private var value: Any? = Uninitialized

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Double-checked locking: the volatile read skips the lock once a value is set, and the
        // second check stops two racing threads both running initializer.
        if (value === Uninitialized) {
            synchronized(this) {
                if (value === Uninitialized) {
                    value = initializer()
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    fun isInitialized(): Boolean = value !== Uninitialized

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            // Only prints a warning; the write still happens. A null thisRef never warns.
            if (isInitialized() && thisRef != null) {
                System.err.println("[MSCO SDK] WARNING: ${thisRef::class.java.name}::${property.name} set but was already read/set before!")
            }
            this.value = value
        }
    }
}
