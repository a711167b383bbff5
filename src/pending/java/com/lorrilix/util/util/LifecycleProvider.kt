/*
 * Finds the lifecycle of the LifecycleOwner reached by unwrapping the context, and gives that
 * lifecycle's coroutine scope. Both return null when no owner is found.
 */
package com.lorrilix.util.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

object LifecycleProvider {
    @JvmStatic
    fun lifecycleForContext(context: Context): Lifecycle? = getLifecycleOwner(context)?.lifecycle

    @JvmStatic
    fun coroutineScopeForContext(context: Context): CoroutineScope? = lifecycleForContext(context)?.coroutineScope
}
