/*
 * The three outcomes a biometric prompt can end in: success, failure, or a user cancel.
 */
package com.mineto.digital.msco.core.cart.verification

sealed class BiometricAuthenticationState {
    object Success : BiometricAuthenticationState()
    object Failure : BiometricAuthenticationState()
    object Cancelled : BiometricAuthenticationState()
}
