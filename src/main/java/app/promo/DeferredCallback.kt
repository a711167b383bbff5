/*
 * Runs a replaceable callback on every config load; until setCallback is called, loading does
 * nothing.
 */
package app.promo

import config.ConfigLoader
import remoteconfig.RemoteConfigProvider

class DeferredCallback : ConfigLoader {

    private var callback: () -> Unit = ::noOp

    override fun loadConfig(provider: RemoteConfigProvider) {
        callback.invoke()
    }

    /**
     * Replaces any earlier callback, so only the latest one runs.
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    private fun noOp() = Unit
}
