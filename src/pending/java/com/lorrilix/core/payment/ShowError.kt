/*
 * Data-free singleton extending PaymentAction; it takes no constructor arguments.
 */
package com.lorrilix.core.payment

object ShowError : PaymentAction()
