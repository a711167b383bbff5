package com.mineto.digital.msco.core.cart.verification

/**
 * Factory that creates fragment used for age verification
 */
interface AgeVerificationFragmentFactory {

    /**
     * Params carry every flag that changes how the age verification flow behaves.
     */
    fun createFragment(params: AgeVerificationFragmentParams): AgeVerificationFragment

}
