/*
 * Known discounted total as a Double, with no sign or range check.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

data class TotalPriceEvaluated(val value: Double) : CartButtonTotalPrice()
