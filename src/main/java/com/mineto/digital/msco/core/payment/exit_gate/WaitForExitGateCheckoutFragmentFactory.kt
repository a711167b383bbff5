/*
 * Builds an exit-gate checkout fragment from its parameters, and the provider holds the active
 * implementation.
 */
package com.mineto.digital.msco.core.payment.exit_gate

interface WaitForExitGateCheckoutFragmentFactory {

    fun createFragment(params: WaitForExitGateCheckoutParams): WaitForExitGateCheckoutFragment
}
