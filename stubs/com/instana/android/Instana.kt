/*
 * Stand-in for the Instana Android agent (com.instana.android), which the registry doesn't serve:
 * just the member the app uses. It records nothing and sends nothing to any server; the current
 * view name is kept in memory.
 */
package com.instana.android

object Instana {
    /** The name of the screen the user is on. */
    @JvmStatic
    var view: String? = null
}
