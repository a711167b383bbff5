/*
 * Gson deserializer for PaymentActionResponse that first parses the shared fields with a plain
 * Gson. It then uses currentAction to choose the params class into which the additionalFields
 * object is parsed. The result is stored in additionalParams on the same object before it is
 * returned. Both SPOT_CHECK and SPOT_CHECK_AT_EXIT_GATE_INITIATED map to
 * ForcedVerificationParamsResponse.
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionEnumResponse
import com.mineto.digital.msco.core.networking.payment.response.PaymentActionResponse
import com.mineto.digital.msco.core.payment.AgeVerificationParamsResponse
import com.mineto.digital.msco.core.payment.ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse
import com.mineto.digital.msco.core.payment.ExitGateCheckoutParamsResponse
import com.mineto.digital.msco.core.payment.ForcedVerificationParamsResponse
import com.mineto.digital.msco.core.payment.PaymentActionAdditionalParamsResponse
import com.mineto.digital.msco.core.payment.WaitForCashRegisterHandoverParamsResponse
import com.mineto.digital.msco.core.payment.WaitForCashRegisterPaymentConfirmationParamsResponse
import java.lang.reflect.Type

class PaymentActionJsonDeserializer : JsonDeserializer<PaymentActionResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PaymentActionResponse? {
        val gson = Gson()
        val jsonObj = json?.asJsonObject ?: return null
        // A new Gson instance keeps this deserializer from being re-entered. The action-specific
        // params are filled in afterwards, because their type depends on currentAction.
        val paymentAction = gson.fromJson(jsonObj, PaymentActionResponse::class.java) ?: return null
        val additionalParams: PaymentActionAdditionalParamsResponse? = when (paymentAction.currentAction) {

            PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_HANDOVER -> {
                mapParamsTo(gson, jsonObj, WaitForCashRegisterHandoverParamsResponse::class.java)
            }

            PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION -> {
                // For this action only, a missing additionalFields does not leave the params null.
                // The register type falls back to CASH_REGISTER.
                mapParamsTo(gson, jsonObj, WaitForCashRegisterPaymentConfirmationParamsResponse::class.java)
                        ?: WaitForCashRegisterPaymentConfirmationParamsResponse(CashRegisterType.CASH_REGISTER)
            }

            PaymentActionEnumResponse.SPOT_CHECK_AT_EXIT_GATE_INITIATED -> {
                mapParamsTo(gson, jsonObj, ForcedVerificationParamsResponse::class.java)
            }

            PaymentActionEnumResponse.CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK -> {
                mapParamsTo(gson, jsonObj, ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse::class.java)
            }

            PaymentActionEnumResponse.CHECKOUT_AT_EXIT_GATE -> {
                mapParamsTo(gson, jsonObj, ExitGateCheckoutParamsResponse::class.java)
            }

            PaymentActionEnumResponse.SPOT_CHECK -> {
                mapParamsTo(gson, jsonObj, ForcedVerificationParamsResponse::class.java)
            }

            PaymentActionEnumResponse.WAIT_FOR_AGE_VERIFICATION ->
                mapParamsTo(gson, jsonObj, AgeVerificationParamsResponse::class.java)

            else -> {
                // Any other action, including a null currentAction, leaves additionalParams null.
                null
            }
        }

        // This assignment always runs, so the returned object never keeps a value that the generic
        // parse put into additionalParams.
        paymentAction.additionalParams = additionalParams

        return paymentAction

    }

    /**
     * Parses only the additionalFields member into the requested class. A missing or JSON-null
     * member yields null, because Gson returns null for a null element.
     */
    private fun <T : PaymentActionAdditionalParamsResponse> mapParamsTo(gson: Gson, jsonObj: JsonObject, clazz: Class<T>): T? {
        return gson.fromJson(jsonObj["additionalFields"], clazz)
    }
}
