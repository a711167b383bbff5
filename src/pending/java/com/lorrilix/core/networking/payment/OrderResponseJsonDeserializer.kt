package com.lorrilix.core.networking.payment

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.lorrilix.core.networking.payment.response.OrderResponse

import java.lang.reflect.Type

/**
 * Wraps plain Gson parsing with manual null checks, so an order missing a required field fails to
 * parse instead of reaching callers with nulls.
 */
internal class OrderResponseJsonDeserializer : JsonDeserializer<OrderResponse> {
    // To debug the json deserializing add a breakpoint here
    // before you do that validate that the json maps to the expected OrderResponse object
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OrderResponse? {
        if (json != null) {
            val obj = json.asJsonObject
            if (obj != null) {
                // A new Gson is used rather than context, because context would route
                // OrderResponse back into this deserializer once it is registered, recursing.
                val order = Gson().fromJson(obj, OrderResponse::class.java)
                if (order != null) {
                    //There is no option to configure gson in a way that it throws errors if there is a null value so we have to do those checks manually:
                    if (order.orderDate != null
                        && order.orderNr != null
                        && order.paymentType != null
                        && order.orderTotal != null
                        && order.street != null
                    ) {
                        // One position with any null required field rejects the whole order; an
                        // empty positions list passes.
                        for (it in order.orderPositions) {
                            if (it.id == null
                                || it.price == null
                                || it.isOffer == null
                                || it.productNumber == null
                                || it.sort == null
                                || it.taxPercentage == null
                                || it.quantity == null
                                || it.productName == null
                                || it.totalPrice == null
                            ) {
                                throw JsonParseException("OrderPositionResponse has null values for non null fields")
                            }
                        }
                        return order
                    } else {
                        throw JsonParseException("OrderResponse has null values for non null fields")
                    }
                }
            }
        }
        // Reached when json is null or Gson yields null; callers then get null, not an exception.
        return null
    }
}
