package com.mineto.digital.msco.core

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mineto.digital.msco.util.util.mutableLazy
import kotlin.Deprecated
import kotlin.ReplaceWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * This is a convenience wrapper to access the application scope.
 */
internal object ApplicationScopeProvider {

    // We use own scope that will be killed when the application process is killed. Compared to
    // application lifecycle scope, this one will continue to run when the app goes to background.
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * This is still the default scope used by MscoSetup.whenReady.
     */
    @Deprecated("Use applicationScope instead", replaceWith = ReplaceWith("applicationScope"))
    @JvmStatic
    var coroutineScope: CoroutineScope by mutableLazy {
        // lifecycleScope runs on the main dispatcher and is tied to the process lifecycle.
        ProcessLifecycleOwner.get().lifecycleScope
    }
}
