/*
 * Finds the lifecycle that owns a context, and its coroutine scope, by unwrapping the context to a
 * LifecycleOwner; both return null when none is found.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

object LifecycleProvider {
    @JvmStatic
    fun lifecycleForContext(context: Context): Lifecycle? {
        return getLifecycleOwner(context)?.lifecycle
    }

    @JvmStatic
    fun coroutineScopeForContext(context: Context): CoroutineScope? {
        return lifecycleForContext(context)?.let { lifecycle -> lifecycle.coroutineScope }
    }
}
