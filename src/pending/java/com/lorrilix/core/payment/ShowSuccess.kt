/*
 * Singleton PaymentAction subclass with no fields; all references point to one instance.
 */
package com.lorrilix.core.payment

object ShowSuccess : PaymentAction()
