/*
 * Singleton PaymentAction subclass carrying no data; every reference is one instance.
 */
package com.lorrilix.core.payment

object WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck : PaymentAction()
