/*
 * Payment action object for checking out at an exit gate.
 */
package com.lorrilix.core.payment

object CheckoutAtExitGate : PaymentAction()
