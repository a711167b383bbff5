/*
 * Lets Java code reach the context-unwrapping helper through the LifecycleProviderKt class.
 */
@file:JvmName("LifecycleProviderKt")

package com.mineto.digital.msco.util.util

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

// Unwraps ContextWrappers (at most 20 levels) until a LifecycleOwner is found.
internal fun getLifecycleOwner(context: Context): LifecycleOwner? {
    var c = context
    for (i in 0 until 20) {
        if (c !is LifecycleOwner) {
            if (c is ContextWrapper) {
                val baseContext: Context? = (c as ContextWrapper).baseContext
                // A null base context leaves c unchanged, so the remaining passes repeat on it and
                // the search ends with null.
                if (baseContext != null) {
                    c = baseContext
                }
            } else {
                return null
            }
        } else {
            return c as LifecycleOwner
        }
    }
    // Reached after 20 passes; it still returns an owner reached by the last unwrap.
    return c as? LifecycleOwner
}
