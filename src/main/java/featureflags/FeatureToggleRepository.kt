package featureflags

import remoteconfig.RemoteConfigProvider

/**
 * The remote switch behind the start tab's coupons-for-clubs widget.
 */
class FeatureToggleRepository(private val remoteConfigProvider: RemoteConfigProvider) {

    fun isEnabled(): Boolean = remoteConfigProvider.areTelreTroEnabled()
}
