/*
 * Holds one payment method as Gson reads it from JSON, next to state that exists only on the
 * client. Fields marked @Transient are skipped by Gson and by Java serialization. Code must
 * therefore set validity, details, action response and type after parsing. These fields return to
 * their defaults after a Serializable round trip.
 */
package com.mineto.digital.msco.core.networking.payment.methods.response

import com.mineto.digital.msco.core.networking.payment.PaymentMethodValidity
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.CardDisplayInfo
import com.mineto.digital.msco.core.networking.payment.methods.PaymentMethodDetails
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson uses the no-argument constructor, so keys missing from the JSON keep the defaults shown
 * here.
 */
class PaymentMethodResponse : Serializable {
    @SerializedName("addable")
    var addable: Boolean = false
    @SerializedName(value = "cardDisplayInfo")
    var cardDisplayInfo: CardDisplayInfo? = null
    /**
     * Starts as VALID, and only a later assignment can change it.
     */
    @Transient
    var paymentMethodValidity: PaymentMethodValidity = PaymentMethodValidity.VALID
    @Transient
    var details: PaymentMethodDetails? = null
    @SerializedName(value = "imageHash")
    var imageHash: String? = null
    @SerializedName(value = "primary")
    var primary: Boolean = false
    @SerializedName(value = "recurring")
    var recurring: Boolean = false
    @SerializedName(value = "subtitle")
    var subtitle: String? = null
    @SerializedName(value = "id")
    var id: String = ""
    @SerializedName(value = "title")
    var title: String = ""
    @SerializedName(value = "typeName")
    var typeName: String = ""
    @Transient
    var paymentActionResponse: PaymentActionResponse? = null
    /**
     * Stays UNKNOWN until code assigns it, however typeName parses.
     */
    @Transient
    var paymentType: PaymentType = PaymentType.UNKNOWN
}
