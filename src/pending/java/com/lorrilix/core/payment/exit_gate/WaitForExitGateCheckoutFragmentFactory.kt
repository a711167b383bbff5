/*
 * Single-method factory that builds an exit-gate fragment for given barcode content; being a fun
 * interface, it can be implemented with a lambda.
 */
package com.lorrilix.core.payment.exit_gate

fun interface WaitForExitGateCheckoutFragmentFactory {

    fun createFragment(codeContent: String): WaitForExitGateCheckoutFragment
}
