package com.mineto.digital.msco.core.cart.verification

/**
 * Indicates biometric authentication availability states
 */
internal sealed class BiometricAuthenticationAvailability {

    /** Biometric authentication available */
    object Available : BiometricAuthenticationAvailability()

    /** Biometric credentials are not enrolled */
    object NotEnrolled : BiometricAuthenticationAvailability()

    /** Biometric authentication is unavailable */
    object Unavailable : BiometricAuthenticationAvailability()

}
