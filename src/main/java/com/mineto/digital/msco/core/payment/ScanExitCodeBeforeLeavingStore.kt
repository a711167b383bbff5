/*
 * Payment action whose only data is the isPaymentDone flag PaymentAction requires.
 */
package com.mineto.digital.msco.core.payment

data class ScanExitCodeBeforeLeavingStore(override val isPaymentDone: Boolean) : PaymentAction()
