/*
 * Builds the default fragment and sets its codeContent before the fragment is shown, so
 * onCreateView has it.
 */
package com.lorrilix.core.payment.forced_verification

internal class DefaultWaitForForcedVerificationFragmentFactory : WaitForForcedVerificationFragmentFactory {

    override fun createFragment(codeContent: String, selectedForSpotCheckAtExitGate: Boolean): WaitForForcedVerificationFragment {
        return DefaultWaitForForcedVerificationFragment().also {
            it.codeContent = codeContent
        }
    }
}
