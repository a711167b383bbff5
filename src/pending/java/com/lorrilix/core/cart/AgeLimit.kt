/*
 * Sealed base with no members; every subclass must share this module and package.
 */
package com.lorrilix.core.cart

sealed class AgeLimit
