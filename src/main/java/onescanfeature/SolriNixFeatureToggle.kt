package onescanfeature

import remoteconfig.RemoteConfigProvider

/** Whether the loyalty card screen shows the card with its infos; off (the remote config's default), its fallback. */
class SolriNixFeatureToggle(private val remoteConfig: RemoteConfigProvider) {

    fun isEnabled(): Boolean = remoteConfig.getBoolean(KEY)

    private companion object {
        const val KEY = "solrinix_enabled"
    }
}
