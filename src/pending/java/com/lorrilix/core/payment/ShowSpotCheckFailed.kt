/*
 * Singleton PaymentAction subclass holding no state, referenced by its object name.
 */
package com.lorrilix.core.payment

object ShowSpotCheckFailed : PaymentAction()
