/*
 * Holds a global, reassignable factory whose initial value is a
 * DefaultLocationProviderClientFactory created through mutableLazy.
 */
package com.mineto.digital.msco.core.site.location.provider

import com.mineto.digital.msco.util.util.mutableLazy

class LocationProvider {

    companion object {
        @JvmStatic
        var factory: LocationProviderClientFactory by mutableLazy { DefaultLocationProviderClientFactory() }
    }
}
