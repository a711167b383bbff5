/*
 * Creates the default fragment and assigns the params to its lateinit field before returning it,
 * so onCreateView can read them.
 */
package com.mineto.digital.msco.core.payment.forced_verification

class DefaultWaitForForcedVerificationFragmentFactory : WaitForForcedVerificationFragmentFactory {

    override fun createFragment(params: WaitForForcedVerificationParams): DefaultWaitForForcedVerificationFragment {
        return DefaultWaitForForcedVerificationFragment().apply {
            waitForForcedVerificationParams = params
        }
    }

}
