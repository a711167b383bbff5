/*
 * Sealed base for payment action replies, where the JSON "currentAction" field picks which
 * subclass is decoded.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("currentAction")
sealed class PaymentActionResponse
