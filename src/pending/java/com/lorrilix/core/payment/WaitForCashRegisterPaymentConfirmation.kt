/*
 * Singleton PaymentAction subclass that has no constructor arguments or fields.
 */
package com.lorrilix.core.payment

object WaitForCashRegisterPaymentConfirmation : PaymentAction()
