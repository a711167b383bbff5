/*
 * Suspends indefinitely and passes each cart emission to a CartStateCollector, so it never returns
 * normally.
 */
package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core2.cart.repository.CartRepository

internal suspend fun ProductResolverViewModel.observeCart(): Nothing = CartRepository.instance.cart
    .collect(CartStateCollector(this))
