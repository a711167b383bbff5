/*
 * Data-free singleton extending PaymentAction; it is referenced by its object name.
 */
package com.lorrilix.core.payment

object WaitForSpotCheckAtExitGate : PaymentAction()
