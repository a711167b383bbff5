package com.mineto.digital.msco.util.util

import android.os.Handler
import android.os.Looper

/**
 * Simple handler provider returning an Android handler to access the main thread
 */
object HandlerProvider {
    /**
     * return an Handler attached to UI main looper
     * @return A handler instance
     */
    @JvmStatic
    var instance by mutableLazy {
        // Built on first read; assigning instance afterwards replaces it but prints a warning.
        Handler(Looper.getMainLooper())
    }
}
