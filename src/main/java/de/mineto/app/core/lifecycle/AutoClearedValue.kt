/*
 * Keeps a value only for the life of a fragment's view, so a property using this delegate can be
 * read between assignment and view teardown. The constructor watches the fragment's lifecycle,
 * then each new view lifecycle, and clears the value when that view is destroyed. After that,
 * reads throw until the value is set again.
 */
package de.mineto.app.core.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate whose value is cleared when the fragment's view is destroyed.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {

    /**
     * Null means never set or already cleared, and getValue turns that into an exception instead
     * of returning null.
     */
    private var storedValue: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The fragment is used as the observer owner here, so each recreated view gets its
                // own destroy observer, and a null owner between views is skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            storedValue = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return storedValue
            ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        storedValue = value
    }
}
