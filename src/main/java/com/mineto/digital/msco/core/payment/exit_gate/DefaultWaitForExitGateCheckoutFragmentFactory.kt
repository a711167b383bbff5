/*
 * Creates DefaultWaitForExitGateCheckoutFragment with the given params assigned straight onto the
 * new instance, which sets the lateinit property before the fragment's view can be created.
 */
package com.mineto.digital.msco.core.payment.exit_gate

/**
 * Default factory to create instances of [DefaultWaitForExitGateCheckoutFragment].
 */
class DefaultWaitForExitGateCheckoutFragmentFactory : WaitForExitGateCheckoutFragmentFactory {

    override fun createFragment(params: WaitForExitGateCheckoutParams): DefaultWaitForExitGateCheckoutFragment =
        DefaultWaitForExitGateCheckoutFragment().apply {
            waitForExitGateCheckoutParams = params
        }

}
