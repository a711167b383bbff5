/*
 * Holds one process-wide, nullable map pin resource id, unset until assigned.
 */
package com.lorrilix.core.site

object SitePinResource {
    @JvmStatic
    var mapPinResource: Int? = null
}
