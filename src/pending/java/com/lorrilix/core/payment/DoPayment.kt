/*
 * A PaymentAction singleton with no data, so all uses share one instance.
 */
package com.lorrilix.core.payment

object DoPayment : PaymentAction()
