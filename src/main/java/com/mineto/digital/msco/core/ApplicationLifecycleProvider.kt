/*
 * Exposes one shared, settable LifecycleOwner held by the mutableLazy delegate, which is first
 * built from the process-wide lifecycle owner.
 */
package com.mineto.digital.msco.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.mineto.digital.msco.util.util.mutableLazy
import kotlin.Deprecated
import kotlin.ReplaceWith

/**
 * This is a convenience wrapper to access the application lifecycle owner.
 */
@Deprecated(
    message = "Try to avoid lifecycle dependencies wherever possible and use coroutines instead.",
    replaceWith = ReplaceWith("ApplicationCoroutineScopeProvider")
)
internal object ApplicationLifecycleProvider {
    @JvmStatic
    var lifecycleOwner: LifecycleOwner by mutableLazy {
        // ProcessLifecycleOwner follows the whole app process rather than any single activity or
        // screen.
        ProcessLifecycleOwner.get()
    }
}
