/*
 * Gson deserializer for OrderResponse that parses with a plain Gson, then enforces the non-null
 * fields that reflection may have left null. A missing element or a null parse result returns
 * null. Otherwise the order header fields are checked first, then every order position, and a
 * JsonParseException says which level failed.
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import java.lang.reflect.Type

class OrderResponseJsonDeserializer : JsonDeserializer<OrderResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OrderResponse? {
        val jsonObj = json?.asJsonObject ?: return null
        // A new Gson instance, rather than the context, keeps this deserializer from being invoked
        // again for the same type.
        val order = Gson().fromJson(jsonObj, OrderResponse::class.java) ?: return null
        return if (order.orderDate != null && order.orderNr != null && order.paymentType != null && order.orderTotal != null && order.street != null) {
            // Positions are checked only once the header fields pass, and an empty position list
            // passes.
            for (pos in order.orderPositions) {
                if (pos.id == null || pos.price == null || pos.isOffer == null || pos.productNumber == null
                        || pos.sort == null || pos.taxPercentage == null || pos.quantity == null || pos.productName == null
                        || pos.totalPrice == null) {
                    throw JsonParseException("OrderPositionResponse has null values for non null fields")
                }
            }
            order
        } else {
            throw JsonParseException("OrderResponse has null values for non null fields")
        }
    }
}
