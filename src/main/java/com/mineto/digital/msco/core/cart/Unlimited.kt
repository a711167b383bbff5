/*
 * Age limit under which a saved cart can always be restored, whatever its age.
 */
package com.mineto.digital.msco.core.cart

object Unlimited : AgeLimit()
