/*
 * Sealed root of every payment screen state; its subclasses must sit in this package and module,
 * so a `when` over it can be exhaustive.
 */
package com.mineto.digital.msco.core2.payment.ui.model

sealed class PaymentScreenState
