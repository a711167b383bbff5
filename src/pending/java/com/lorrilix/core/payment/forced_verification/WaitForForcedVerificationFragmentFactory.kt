/*
 * Creates the waiting-screen fragment for a given code to display.
 */
package com.lorrilix.core.payment.forced_verification

interface WaitForForcedVerificationFragmentFactory {

    fun createFragment(codeContent: String, selectedForSpotCheckAtExitGate: Boolean): WaitForForcedVerificationFragment
}
