/*
 * Variant of PaymentScreenState for waiting on a spot check, holding only a code content string.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data class WaitForSpotCheckState(val codeContent: String): PaymentScreenState()
