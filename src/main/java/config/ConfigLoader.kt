package config

import remoteconfig.RemoteConfigProvider

/** Reads its values from the remote configuration each time the provider notifies it. */
interface ConfigLoader {
    fun loadConfig(provider: RemoteConfigProvider)
}
