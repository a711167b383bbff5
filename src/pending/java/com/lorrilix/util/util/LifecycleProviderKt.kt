package com.lorrilix.util.util

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

// Unwraps context wrappers until a LifecycleOwner is found, at most 20 levels deep
internal tailrec fun getLifecycleOwner(context: Context, depth: Int = 20): LifecycleOwner? = when {
    // Checked before depth, so an owner at the last allowed level is still found.
    context is LifecycleOwner -> context
    depth <= 0 -> null
    // Because it is tailrec, this compiles to a loop.
    context is ContextWrapper -> context.baseContext?.let { getLifecycleOwner(it, depth - 1) }
    else -> null
}
