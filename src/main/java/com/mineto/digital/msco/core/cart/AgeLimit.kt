/*
 * Sealed root of the restoration age limits: Days, SameDay and Unlimited.
 */
package com.mineto.digital.msco.core.cart

sealed class AgeLimit
