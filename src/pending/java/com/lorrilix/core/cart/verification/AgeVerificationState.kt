/*
 * Sealed root of the age verification states, so a when over them can be exhaustive.
 */
package com.lorrilix.core.cart.verification

sealed class AgeVerificationState
