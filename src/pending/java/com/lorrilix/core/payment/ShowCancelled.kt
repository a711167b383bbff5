/*
 * Singleton PaymentAction subclass without fields, so all uses share one instance.
 */
package com.lorrilix.core.payment

object ShowCancelled : PaymentAction()
