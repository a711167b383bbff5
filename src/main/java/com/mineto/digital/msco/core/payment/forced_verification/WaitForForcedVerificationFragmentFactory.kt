/*
 * Builds a forced-verification fragment from its params, and the provider holds the active
 * implementation.
 */
package com.mineto.digital.msco.core.payment.forced_verification

interface WaitForForcedVerificationFragmentFactory {

    fun createFragment(params: WaitForForcedVerificationParams): WaitForForcedVerificationFragment
}
