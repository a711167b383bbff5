/*
 * Verified age verification state holding its nonce, compared by nonce value.
 */
package com.lorrilix.core.cart.verification

data class AgeVerificationVerified(
    val nonce: String
) : AgeVerificationState()
