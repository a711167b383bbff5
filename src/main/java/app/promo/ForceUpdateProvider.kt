/*
 * Decides whether the running app version must be updated by comparing it with a minimum version
 * read from remote configuration. Each config load overwrites that minimum, and checkUpdateStatus
 * reports UpdateError until a first load has happened.
 */
package app.promo

import config.ConfigLoader
import remoteconfig.RemoteConfigProvider

class ForceUpdateProvider(private val currentVersion: Long) : ConfigLoader {

    companion object {
        sealed class UpdateStatus {
            data object ForceUpdate : UpdateStatus()
            data object UpToDate : UpdateStatus()
            data object UpdateError : UpdateStatus()
        }
    }

    /**
     * Null means no config load has happened yet.
     */
    private var minVersion: Long? = null

    override fun loadConfig(provider: RemoteConfigProvider) {
        minVersion = provider.getLong("min_version_force_update")
    }

    private fun getStatus(): UpdateStatus {
        minVersion?.let { return createDefaultUpdateStatus(it) }
        return UpdateStatus.UpdateError
    }

    /**
     * Only a strictly lower version forces an update: with a minimum of 42, version 41 gives
     * ForceUpdate and 42 gives UpToDate.
     */
    private fun createDefaultUpdateStatus(latestVersion: Long): UpdateStatus =
        if (currentVersion < latestVersion) UpdateStatus.ForceUpdate else UpdateStatus.UpToDate

    fun checkUpdateStatus(): UpdateStatus = getStatus()
}
