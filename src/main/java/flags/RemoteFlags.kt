package flags

import app.res.KatanaApplication
import remoteconfig.RemoteConfigProvider

/**
 * A flag is on when either the app's feature flags or remote config enable it; neither source can
 * switch off the other.
 */
class RemoteFlags(private val remoteConfigProvider: RemoteConfigProvider) {

    fun isEnabled(): Boolean {
        return KatanaApplication.analyticsSettings.isShopRebrushEnabled || remoteConfigProvider.isShopRebrushEnabled()
    }

    fun isSecondFlagEnabled(): Boolean {
        return KatanaApplication.analyticsSettings.isTelreTroEnabled || remoteConfigProvider.areTelreTroEnabled()
    }
}
