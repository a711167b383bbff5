/*
 * Reads a product response with Gson. A product with an empty name yields null, and recommended
 * products with empty names are removed.
 */
package com.mineto.digital.msco.core.networking.product

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ProductRestResponseDeserializer : JsonDeserializer<ProductRestResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext

    ) : ProductRestResponse? {
        // A fresh Gson is used rather than the context, so adapters registered on the caller's
        // Gson are not applied here.
        val productRestResponse = Gson().fromJson(json, ProductRestResponse::class.java)

        if (productRestResponse?.productName?.isEmpty() == true) {
            return null
        }

        productRestResponse.recommendedProducts?.let { recommendedProducts ->
            recommendedProducts.removeAll { product ->
                product.productName.isEmpty()
            }
        }
        return productRestResponse
    }
}
