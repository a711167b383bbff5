/*
 * Singleton PaymentAction subclass without fields, shared as a single instance.
 */
package com.lorrilix.core.payment

object WaitForSpotCheck : PaymentAction()
