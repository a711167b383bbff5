/*
 * Keeps back handlers in an ordered list, with the newest or most recently promoted handler at the
 * front. onBackPressed asks each handler in order and stops at the first one that returns true.
 */
package com.lorrilix.core.main

import com.lorrilix.core.support.FragmentBackStackManager.BackStackHandler

class FragmentBackStackHelper {

    private val backButtonHandlers = mutableListOf<BackStackHandler>()

    fun addBackStackListener(handler: BackStackHandler) {
        // A duplicate add is ignored and keeps the handler's old position;
        // moveBackStackHandlerToTop is what puts it first again.
        if (handler in backButtonHandlers) {
            return
        }

        backButtonHandlers.add(0, handler)
    }

    fun moveBackStackHandlerToTop(handler: BackStackHandler) {
        backButtonHandlers.remove(handler)
        backButtonHandlers.add(0, handler)
    }

    fun onBackPressed(): Boolean {
        backButtonHandlers.forEach {
            if (it.onBackPressed()) {
                return true
            }
        }

        return false
    }

    fun removeBackStackListener(handler: BackStackHandler) {
        backButtonHandlers.remove(handler)
    }
}
