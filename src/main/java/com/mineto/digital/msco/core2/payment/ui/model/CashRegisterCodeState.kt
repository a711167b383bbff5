/*
 * Payment screen state variant that carries code content, a cash register hint and whether a close
 * button shows.
 */
package com.mineto.digital.msco.core2.payment.ui.model

data class CashRegisterCodeState(val codeContent: String, val cashRegisterHint: CashRegisterHint, val showCloseButton: Boolean): PaymentScreenState()
