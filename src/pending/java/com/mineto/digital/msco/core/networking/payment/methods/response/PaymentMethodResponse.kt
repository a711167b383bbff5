package com.mineto.digital.msco.core.networking.payment.methods.response

import com.mineto.digital.msco.core.networking.payment.PaymentMethodValidity
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.CardDisplayInfo
import com.mineto.digital.msco.core.networking.payment.methods.PaymentMethodDetails
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import ie.c_2
import java.io.Serializable

/**
 * Not a data class, so equality is by identity. No serialVersionUID is declared, so adding or
 * removing fields changes the derived one.
 */
class PaymentMethodResponse : Serializable {
    @c_2("addable")
    var addable: Boolean = false
    @c_2(value = "cardDisplayInfo")
    var cardDisplayInfo: CardDisplayInfo? = null
    /**
     * Transient fields are skipped by Java serialization. A deserialized copy holds JVM defaults
     * here, not these initializers.
     */
    @Transient
    var paymentMethodValidity: PaymentMethodValidity = PaymentMethodValidity.VALID
    @Transient
    var details: PaymentMethodDetails? = null
    @c_2(value = "imageHash")
    var imageHash: String? = null
    @c_2(value = "primary")
    var primary: Boolean = false
    @c_2(value = "recurring")
    var recurring: Boolean = false
    @c_2(value = "subtitle")
    var subtitle: String? = null
    @c_2(value = "id")
    var id: String = ""
    @c_2(value = "title")
    var title: String = ""
    @c_2(value = "typeName")
    var typeName: String = ""
    @Transient
    var paymentActionResponse: PaymentActionResponse? = null
    @Transient
    var paymentType: PaymentType = PaymentType.UNKNOWN
}
