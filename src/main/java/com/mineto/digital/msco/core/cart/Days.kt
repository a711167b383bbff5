/*
 * An age limit given as a number of days counted back from now.
 */
package com.mineto.digital.msco.core.cart

class Days(val value: Int) : AgeLimit()
