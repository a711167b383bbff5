/*
 * Sealed base for actions such as DoPayment, so a when over its subclasses can be exhaustive.
 */
package com.lorrilix.core.payment

sealed class PaymentAction
