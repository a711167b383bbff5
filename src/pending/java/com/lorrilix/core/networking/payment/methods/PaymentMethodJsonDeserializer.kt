/*
 * Turns a payment-method JSON object into a PaymentMethodResponse in two passes: a plain Gson
 * parse of the whole object, then fixes made by hand. The raw type string sets both paymentType
 * and typeName. An optional validity string sets paymentMethodValidity. paymentType then picks
 * which PaymentMethodDetails subclass the details object is parsed into.
 */
package com.lorrilix.core.networking.payment.methods

import com.google.common.base.Enums
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorrilix.core.networking.payment.PaymentMethodValidity
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.methods.response.PaymentMethodResponse
import java.lang.reflect.Type

class PaymentMethodJsonDeserializer : JsonDeserializer<PaymentMethodResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethodResponse? {
        val rootObject = json?.asJsonObject ?: return null
        val gson = Gson()
        // A fresh Gson without this deserializer registered is used, so parsing the root does not
        // call deserialize again and recurse.
        val parsedPaymentMethod = gson.fromJson(rootObject, PaymentMethodResponse::class.java) ?: return null

        // determine type of the details object
        // on unknown PaymentType.UNKNOWN will be set
        val typeParsed = rootObject["type"].asString
        // Guava matches the exact constant name, so "SEPA" gives SEPA while "sepa" or an unlisted
        // type gives UNKNOWN; typeName keeps the raw text either way.
        parsedPaymentMethod.paymentType = Enums.getIfPresent(PaymentType::class.java, typeParsed).or(PaymentType.UNKNOWN)
        parsedPaymentMethod.typeName = typeParsed

        // determine validity of the details object
        // only set when a validity field is returned; unknown values fall back to VALID
        if (rootObject.has("validity")) {
            val validity = rootObject["validity"]
            // Without a validity key, the value from the first parse stays.
            parsedPaymentMethod.paymentMethodValidity =
                Enums.getIfPresent(PaymentMethodValidity::class.java, validity.asString).or(PaymentMethodValidity.VALID)
        }

        val detailsElement = rootObject["details"]
        var details: PaymentMethodDetails? = null

        // Each listed type maps to its subclass; any other type, UNKNOWN included, leaves details
        // null, as does a missing details key.
        when (parsedPaymentMethod.paymentType) {
            PaymentType.CCARD -> {
                details = gson.fromJson(detailsElement, CreditCardDetailResponse::class.java)
            }
            PaymentType.SEPA -> {
                details = gson.fromJson(detailsElement, SepaDetailResponse::class.java)
            }
            PaymentType.PAY_AT_CASH_REGISTER -> {
                details = gson.fromJson(detailsElement, PayAtCashDetailResponse::class.java)
            }
            else -> {}
        }
        parsedPaymentMethod.details = details

        return parsedPaymentMethod
    }
}
