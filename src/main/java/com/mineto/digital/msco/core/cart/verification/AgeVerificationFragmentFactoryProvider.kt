package com.mineto.digital.msco.core.cart.verification

import com.mineto.digital.msco.util.util.mutableLazy

/**
 * Global point of access to [AgeVerificationFragmentFactory] and its default implementation
 * [DefaultAgeVerificationFragmentFactory] - it allows clients to replace the factory that creates
 * the age verification fragment
 */
object AgeVerificationFragmentFactoryProvider {
    /**
     * [AgeVerificationFragmentFactory] instance that creates age verification flow fragment
     *
     * default: [DefaultAgeVerificationFragmentFactory] instance
     */
    @JvmStatic
    var factory: AgeVerificationFragmentFactory by mutableLazy { DefaultAgeVerificationFragmentFactory() }
}
