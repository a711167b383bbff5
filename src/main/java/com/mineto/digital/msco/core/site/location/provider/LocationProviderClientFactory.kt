/*
 * Builds a LocationProviderClient from an interval and a distance value.
 */
package com.mineto.digital.msco.core.site.location.provider

interface LocationProviderClientFactory {

    fun getClient(interval: Long, distance: Float): LocationProviderClient

}
