/*
 * Holds a replaceable global factory, with the default implementation preset. @JvmStatic gives
 * Java callers a static getter and setter.
 */
package com.lorrilix.core.payment.forced_verification

class WaitForForcedVerificationFragmentFactoryProvider {

    companion object {

        @JvmStatic
        var factory: WaitForForcedVerificationFragmentFactory = DefaultWaitForForcedVerificationFragmentFactory()
    }
}
