/*
 * Holds one settable, process-wide forced-verification fragment factory whose default is
 * DefaultWaitForForcedVerificationFragmentFactory; @JvmStatic exposes it to Java as a static
 * member.
 */
package com.mineto.digital.msco.core.payment.forced_verification

import com.mineto.digital.msco.util.util.mutableLazy

class WaitForForcedVerificationFragmentFactoryProvider {

    companion object {

        @JvmStatic
        var factory: WaitForForcedVerificationFragmentFactory by mutableLazy {
            DefaultWaitForForcedVerificationFragmentFactory()
        }
    }
}
