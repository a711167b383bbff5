package flags

import app.res.KatanaApplication
import remoteconfig.RemoteConfigProvider

/**
 * A flag is on when either the core component or remote config enables it; neither source can
 * switch off the other.
 */
class RemoteFlags(private val remoteConfigProvider: RemoteConfigProvider) {

    fun isFirstFlagEnabled(): Boolean {
        return KatanaApplication.coreComponent.isFirstFlagEnabled() || remoteConfigProvider.isFirstFlagEnabled()
    }

    fun isSecondFlagEnabled(): Boolean {
        return KatanaApplication.coreComponent.isSecondFlagEnabled() || remoteConfigProvider.isSecondFlagEnabled()
    }
}
