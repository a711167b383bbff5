@file:JvmName("ViewLifecycleValueKt")

package com.mineto.digital.msco.util.util

import androidx.fragment.app.Fragment

/**
 * A delegate that may be used like a lateinit property which is getting cleared when the fragment's view is destroyed
 * This is useful for [Fragment] to avoid memory leaks for example with ViewBinding
 *
 * @receiver The fragment whose view lifecycle clears this property
 *
 * Example:
 *      private var binding by viewLifecycleValues<Binding>()
 */
fun <T> Fragment.viewLifecycleValues(): ViewLifecycleValue<T> {
    // Each call creates a separate delegate that registers its own observers on this fragment.
    return ViewLifecycleValue(this)
}
