/*
 * Turns a payment method JSON object into a PaymentMethodResponse in two passes. A reflective Gson
 * parse fills the plain fields, then the type, validity, details and payment action are set by
 * hand from the raw object. The type decides which PaymentMethodDetails subclass the details are
 * read into.
 */
package com.mineto.digital.msco.core.networking.payment.methods

import com.google.common.base.Enums.getIfPresent
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.mineto.digital.msco.core.networking.payment.PaymentActionJsonDeserializer
import com.mineto.digital.msco.core.networking.payment.PaymentMethodValidity
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.methods.response.PaymentMethodResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import java.lang.reflect.Type

class PaymentMethodJsonDeserializer : JsonDeserializer<PaymentMethodResponse>{
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethodResponse? {
        val jsonObject = json?.asJsonObject ?: return null
        // This Gson registers only the payment action adapter, so the parse below fills
        // PaymentMethodResponse reflectively instead of re-entering this method.
        val gson =
                GsonBuilder()
                        .registerTypeAdapter(
                                PaymentActionResponse::class.java,
                                PaymentActionJsonDeserializer()
                        )
                        .create()
        val response = gson.fromJson(jsonObject, PaymentMethodResponse::class.java)
                ?: return null

        //custom deserialization
        val typeString = jsonObject.get("type").asString
        // A type string matching no PaymentType constant becomes UNKNOWN, while typeName keeps the
        // raw string.
        response.paymentType = getIfPresent(PaymentType::class.java, typeString).or(PaymentType.UNKNOWN)
        response.typeName = typeString

        if(jsonObject.has("validity")){
            // An unrecognised validity falls back to VALID. When the key is absent, the value from
            // the reflective parse stays.
            response.paymentMethodValidity = getIfPresent(PaymentMethodValidity::class.java,jsonObject.get("validity").asString).or(PaymentMethodValidity.VALID)
        }

        val detailsJson = jsonObject.get("details")
        // Only these three types get details. Every other type, UNKNOWN included, leaves details
        // null.
        response.details = when (response.paymentType) {
            PaymentType.PAY_AT_CASH_REGISTER -> gson.fromJson(detailsJson, PayAtCashDetailResponse::class.java)
            PaymentType.CCARD -> gson.fromJson(detailsJson, CreditCardDetailResponse::class.java)
            PaymentType.SEPA -> gson.fromJson(detailsJson, SepaDetailResponse::class.java)
            else -> null
        }
        if(jsonObject.has("paymentAction")) {
            response.paymentActionResponse = gson.fromJson(jsonObject.get("paymentAction"), PaymentActionResponse::class.java)
        }
        return response
    }

}
