/*
 * Field-less singleton PaymentActionResponse whose kotlinx.serialization serial name is
 * SPOT_CHECK.
 */
package com.mineto.digital.msco.core2.network.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SPOT_CHECK")
data object CustomerIsInSpotCheckResponse : PaymentActionResponse()
