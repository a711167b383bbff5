/*
 * Singleton state for a declined age verification, carrying no data.
 */
package com.lorrilix.core.cart.verification

object AgeVerificationDeclined : AgeVerificationState()
