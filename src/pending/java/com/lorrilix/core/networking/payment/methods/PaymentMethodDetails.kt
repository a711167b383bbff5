/*
 * Sealed base of the details types the deserializer fills in.
 */
package com.lorrilix.core.networking.payment.methods

sealed class PaymentMethodDetails
