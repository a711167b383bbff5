/*
 * Exposes one shared, reassignable SiteRepository, first supplied by the mutableLazy delegate.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * SiteRepository provider
 */
object SiteRepositoryProvider {
    @JvmStatic
    var repository: SiteRepository by mutableLazy { SiteRepository() }
}
