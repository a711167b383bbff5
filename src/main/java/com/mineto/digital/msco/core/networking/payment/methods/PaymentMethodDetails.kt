/*
 * Sealed base for the per-type details attached to a payment method response.
 */
package com.mineto.digital.msco.core.networking.payment.methods

sealed class PaymentMethodDetails
