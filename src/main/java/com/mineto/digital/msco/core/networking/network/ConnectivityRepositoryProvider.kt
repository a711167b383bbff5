/*
 * Shares one settable ConnectivityRepository, defaulting to one built with the application scope.
 */
package com.mineto.digital.msco.core.networking.network

import com.mineto.digital.msco.util.util.mutableLazy

object ConnectivityRepositoryProvider {
    @JvmStatic
    var instance: ConnectivityRepository by mutableLazy { ConnectivityRepository() }
}
