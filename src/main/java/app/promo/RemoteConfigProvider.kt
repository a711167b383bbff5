/*
 * Exposes Firebase Remote Config values and pushes them to every registered ConfigLoader. Loaders
 * are notified once during construction, again when initialization succeeds, and again after each
 * real-time update is activated successfully. A loader can therefore run loadConfig several times
 * and has to handle repeats.
 */
package app.promo

import app.logging2.Logger2
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import config.ConfigLoader
import remoteconfig.RemoteConfigProvider

class RemoteConfigProviderImpl(
    private val remoteConfig: FirebaseRemoteConfig,
    private val observers: Set<ConfigLoader>,
) : RemoteConfigProvider {

    init {
        registerListeners()
        // This first pass can run before initialization finishes, so loaders may read default or
        // previously activated values.
        notifyObservers()
    }

    private fun registerListeners() {
        // If initialization fails, nobody is notified and loaders keep what they read in the first
        // pass.
        remoteConfig.ensureInitialized().addOnCompleteListener { if (it.isSuccessful) notifyObservers() }
        remoteConfig.addOnConfigUpdateListener(ConfigUpdateListenerImpl())
    }

    private fun notifyObservers() {
        // Passes this provider, so each loader reads its values through it.
        observers.forEach { it.loadConfig(this) }
    }

    override fun isShopRebrushEnabled() = remoteConfig.getBoolean("shop_rebrush_enabled")

    override fun isEInvoiceInfoEnabled() = remoteConfig.getBoolean("e_invoice_info_enabled")

    override fun areTelreTroEnabled() = remoteConfig.getBoolean("coupons_for_clubs_enabled")

    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    override fun getLong(key: String): Long = remoteConfig.getLong(key)

    override fun getString(key: String): String = remoteConfig.getString(key)

    private inner class ConfigUpdateListenerImpl : ConfigUpdateListener {
        // Update errors are only logged and no observer is notified; a missing message or cause is
        // replaced with a placeholder.
        override fun onError(error: FirebaseRemoteConfigException) {
            Logger2.logSafely(
                message = error.message ?: "Unknown error happened",
                throwable = error.cause ?: IllegalStateException("Unknown error happened"),
                tag = "RemoteConfigProviderImpl",
            )
        }

        override fun onUpdate(configUpdate: ConfigUpdate) {
            // Fetched values only take effect once activated, so observers are notified only after
            // activation succeeds.
            remoteConfig.activate().addOnCompleteListener { if (it.isSuccessful) notifyObservers() }
        }
    }
}
