/*
 * Default factory that builds the age verification fragment by passing the given parameters
 * straight to its newInstance.
 */
package com.mineto.digital.msco.core.cart.verification

class DefaultAgeVerificationFragmentFactory : AgeVerificationFragmentFactory {
    override fun createFragment(params: AgeVerificationFragmentParams): DefaultAgeVerificationFragment {
        return DefaultAgeVerificationFragment.newInstance(params)
    }
}
