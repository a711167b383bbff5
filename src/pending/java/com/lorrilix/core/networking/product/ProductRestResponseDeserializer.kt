/*
 * Parses a product and filters out unnamed entries. A product whose name is empty becomes null.
 * Recommended products with empty names are removed from its list in place.
 */
package com.lorrilix.core.networking.product

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ProductRestResponseDeserializer : JsonDeserializer<ProductRestResponse> {
  @Throws(JsonParseException::class)
  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext
  ): ProductRestResponse? {
    // A new Gson without this deserializer registered is used here, so the nested recommended
    // products are not run through this method.
    val response: ProductRestResponse? = Gson().fromJson(json, ProductRestResponse::class.java)
    if (response?.productName?.isEmpty() == true) {
      return null
    }
    // drop recommended products without a name
    val iterator = (response?.recommendedProducts as MutableList<ProductRestResponse>?)?.iterator()
    while (iterator != null && iterator.hasNext()) {
      val next = iterator.next()
      if (next.productName.isEmpty()) {
        iterator.remove()
      }
    }
    return response
  }
}
