/*
 * Builds the default exit-gate fragment and sets its codeContent before returning it, so the
 * barcode has content once the view is created.
 */
package com.lorrilix.core.payment.exit_gate

internal class DefaultWaitForExitGateCheckoutFragmentFactory : WaitForExitGateCheckoutFragmentFactory {

    override fun createFragment(codeContent: String): WaitForExitGateCheckoutFragment {
        val fragment = DefaultWaitForExitGateCheckoutFragment()
        fragment.codeContent = codeContent
        return fragment
    }
}
