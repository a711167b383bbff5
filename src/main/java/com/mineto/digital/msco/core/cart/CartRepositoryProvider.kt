/*
 * Exposes one shared, reassignable cart repository, built with mutableLazy from a new
 * CartRepository.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Cart repository provider
 */
object CartRepositoryProvider {
    @JvmStatic
    var repository by mutableLazy { CartRepository() }
}
