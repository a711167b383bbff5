/*
 * Holds a settable, application-wide coroutine scope whose default is ProcessLifecycleOwner's
 * lifecycleScope, tied to the whole process lifecycle.
 */
package com.mineto.digital.msco.core

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mineto.digital.msco.util.util.mutableLazy
import kotlinx.coroutines.CoroutineScope

object ApplicationCoroutineScopeProvider {
    @JvmStatic
    var coroutineScope: CoroutineScope by mutableLazy<CoroutineScope> { ProcessLifecycleOwner.get().lifecycleScope }
}
