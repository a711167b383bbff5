/*
 * Age limit that restores only carts saved on the current local date.
 */
package com.mineto.digital.msco.core.cart

object SameDay : AgeLimit()
