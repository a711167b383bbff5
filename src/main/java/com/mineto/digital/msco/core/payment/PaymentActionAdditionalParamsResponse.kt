/*
 * Sealed base type that both the exit gate and forced verification parameter responses extend.
 */
package com.mineto.digital.msco.core.payment

sealed class PaymentActionAdditionalParamsResponse
