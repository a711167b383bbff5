/*
 * Describes one payment method returned by the server. Gson fills the annotated fields from JSON.
 * Because the class has a no-argument constructor, keys missing from the response keep the
 * defaults shown. The three transient fields are skipped by Gson's default settings and by Java
 * serialization, so they only hold values the client sets after parsing.
 */
package com.lorrilix.core.networking.payment.methods.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.payment.PaymentMethodValidity
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.methods.CardDisplayInfo
import com.lorrilix.core.networking.payment.methods.PaymentMethodDetails
import com.lorrilix.core.networking.payment.response.PaymentActionResponse
import java.io.Serializable

class PaymentMethodResponse : Serializable {

    @SerializedName("paymentAction")
    var paymentActionResponse: PaymentActionResponse? = null

    @SerializedName("primary")
    var primary: Boolean = false

    @SerializedName("addable")
    var addable: Boolean = false

    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * Stays an empty string, not null, when the response omits id.
     */
    @SerializedName("id")
    var id: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("typeName")
    var typeName: String = ""

    @SerializedName("imageHash")
    var imageHash: String? = null

    @SerializedName("recurring")
    var recurring: Boolean = false

    @SerializedName("cardDisplayInfo")
    var cardDisplayInfo: CardDisplayInfo? = null

    @Transient
    var details: PaymentMethodDetails? = null

    @Transient
    var paymentMethodValidity : PaymentMethodValidity = PaymentMethodValidity.VALID

    @Transient
    var paymentType : PaymentType = PaymentType.UNKNOWN

}
