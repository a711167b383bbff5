/*
 * Pending age verification state carrying its nonce; equal nonces compare equal.
 */
package com.lorrilix.core.cart.verification

data class AgeVerificationPending(
    val nonce: String
) : AgeVerificationState()
