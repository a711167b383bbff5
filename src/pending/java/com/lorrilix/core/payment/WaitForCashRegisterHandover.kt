/*
 * Data-free singleton PaymentAction subclass; the object itself is the only instance.
 */
package com.lorrilix.core.payment

object WaitForCashRegisterHandover : PaymentAction()
