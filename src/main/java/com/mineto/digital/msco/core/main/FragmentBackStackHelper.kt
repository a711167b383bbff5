package com.mineto.digital.msco.core.main

import com.mineto.digital.msco.core.support.FragmentBackStackManager.BackStackHandler

import kotlin.jvm.JvmName

class FragmentBackStackHelper {

    /**
     * Ordered newest first: index 0 is asked first on a back press.
     */
    private val backButtonHandlers = ArrayList<BackStackHandler>()

    /**
     * Registers a `BackStackHandler` so that it is asked first to handle
     * a manual back press, unless it is already registered.
     */
    @JvmName("addBackStackListener")
    fun addBackStackListener(handler: BackStackHandler) =
        if (backButtonHandlers.contains(handler)) Unit
        else backButtonHandlers.add(0, handler)

    /**
     * Moves a `BackStackHandler` to the top so that it is called first
     * to handle a manual back press; it is added if it was not registered.
     */
    @JvmName("moveBackStackHandlerToTop")
    fun moveBackStackHandlerToTop(handler: BackStackHandler) {
        // Removing first keeps the handler listed only once. If it was absent, remove does nothing
        // and it is simply added.
        backButtonHandlers.remove(handler)
        backButtonHandlers.add(0, handler)
    }

    /**
     * Checks back stack handlers registered in the activity
     *
     * @return `true` if the back press was handled by at least one registered [BackStackHandler].
     */
    fun onBackPressed(): Boolean {
        var wasHandled = false
        // Stops at the first handler that returns true, so later handlers are not asked. An empty
        // list returns false.
        for (backStackHandler in backButtonHandlers) {
            if (backStackHandler.onBackPressed()) {
                wasHandled = true
                break
            }
        }
        return wasHandled
    }

    /** Removes a back stack handler. */
    @JvmName("removeBackStackListener")
    fun removeBackStackListener(handler: BackStackHandler) {
        backButtonHandlers.remove(handler)
    }
}
