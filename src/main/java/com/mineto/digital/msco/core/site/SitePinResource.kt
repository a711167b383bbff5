package com.mineto.digital.msco.core.site

/**
 * Singleton object to hold the map pin resource
 */
object SitePinResource {
  /**
   * This is null until a resource id is assigned, so readers must handle null.
   */
  @JvmStatic
  var mapPinResource: Int?= null
}
