/*
 * Holds the value behind a fragment's delegated property and drops it each time a view of that
 * fragment is destroyed. Reads then fail until the property is set again for the next view.
 */
package com.mineto.digital.msco.util.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewLifecycleValue<T>(private val fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Reading before the first set, or after a view was destroyed, throws
        // IllegalStateException; a stored null for a nullable T throws too.
        return value ?: throw IllegalStateException("ViewLifecycleValue is not initialized")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Clear the value whenever the fragment's view is destroyed
                fragment.viewLifecycleOwnerLiveData.observe(fragment) {
                    it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }
}
