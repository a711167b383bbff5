/*
 * Holds one process-wide SiteRepository instance, which callers may replace.
 */
package com.lorrilix.core.site

object SiteRepositoryProvider {
    @JvmStatic
    var repository = SiteRepository()
}
