/*
 * Converts a substitute line item between JSON and RemoteSubstituteLineItem with Moshi, using
 * field adapters obtained once from the Moshi instance in the constructor. fromJson reads the
 * object's keys in any order and matches each against a fixed option list by index. It stores each
 * value in a local and builds the item only after endObject, so required fields are checked once
 * the whole object has been read. toJson writes all six keys in a fixed order, and the JSON key
 * "pricing" maps to the property requestedProductPricing in both directions.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteSubstituteLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteLineItem>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson. Reordering names without renumbering those branches would put
     * values into the wrong fields.
     */
    private val options = JsonReader.Options.of("productId", "productDetails", "pricing",
            "requestedQuantity", "availableQuantity", "suggestions")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "productId")

    private val nullableRemoteRequestedSubstitutesProductDetailsAdapter =
            moshi.adapter<RemoteRequestedSubstitutesProductDetails?>(
            RemoteRequestedSubstitutesProductDetails::class.java, emptySet(),
            "productDetails")

    /**
     * The name "requestedProductPricing" is the Kotlin property, while the JSON key is "pricing".
     */
    private val remoteRequestedProductPricingAdapter =
            moshi.adapter<RemoteRequestedProductPricing>(RemoteRequestedProductPricing::class.java, emptySet(),
            "requestedProductPricing")

    /**
     * Shared by requestedQuantity and availableQuantity, since both are plain integers.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "requestedQuantity")

    private val nullableListOfRemoteSubstituteSuggestionAdapter =
            moshi.adapter<List<RemoteSubstituteSuggestion>?>(Types.newParameterizedType(List::class.java,
            RemoteSubstituteSuggestion::class.java), emptySet(), "suggestions")

    /**
     * A key repeated in the object overwrites its earlier value, because each branch simply
     * reassigns its local. productDetails and suggestions end up null whether their key is absent
     * or holds JSON null.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstituteLineItem {
        var productId: String? = null
        var productDetails: RemoteRequestedSubstitutesProductDetails? = null
        var pricing: RemoteRequestedProductPricing? = null
        var requestedQuantity: Int? = null
        var availableQuantity: Int? = null
        var suggestions: List<RemoteSubstituteSuggestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> productDetails = nullableRemoteRequestedSubstitutesProductDetailsAdapter.fromJson(reader)
                2 -> {
                    // An explicit JSON null for a required field fails at once with
                    // unexpectedNull, naming both the property and the key; for example "pricing":
                    // null reports requestedProductPricing and pricing. An absent key instead
                    // fails later with missingProperty.
                    pricing = remoteRequestedProductPricingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestedProductPricing", "pricing", reader)
                }
                3 -> {
                    requestedQuantity = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestedQuantity", "requestedQuantity", reader)
                }
                4 -> {
                    availableQuantity = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("availableQuantity", "availableQuantity", reader)
                }
                5 -> suggestions = nullableListOfRemoteSubstituteSuggestionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next key; an unexpected "extra": {"a": [1]} is
                    // dropped entirely.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null here means its key never appeared. Arguments are evaluated
        // in the order written, so a body lacking both productId and pricing reports productId.
        return RemoteSubstituteLineItem(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                productDetails = productDetails,
                requestedProductPricing = pricing
                        ?: throw Util.missingProperty("requestedProductPricing", "pricing", reader),
                requestedQuantity = requestedQuantity
                        ?: throw Util.missingProperty("requestedQuantity", "requestedQuantity", reader),
                availableQuantity = availableQuantity
                        ?: throw Util.missingProperty("availableQuantity", "availableQuantity", reader),
                suggestions = suggestions
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteSubstituteLineItem?) {
        if (value == null) {
            // Only non-null values are accepted here; a nullable value has to go through the
            // nullSafe() wrapper, which writes the JSON null itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        // Nullable fields are still written with their key, but whether a null value's key appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("productDetails")
        nullableRemoteRequestedSubstitutesProductDetailsAdapter.toJson(writer, value.productDetails)
        // Written under "pricing", the same key fromJson reads, so this adapter's own output reads
        // back into requestedProductPricing.
        writer.name("pricing")
        remoteRequestedProductPricingAdapter.toJson(writer, value.requestedProductPricing)
        writer.name("requestedQuantity")
        intAdapter.toJson(writer, value.requestedQuantity)
        writer.name("availableQuantity")
        intAdapter.toJson(writer, value.availableQuantity)
        writer.name("suggestions")
        nullableListOfRemoteSubstituteSuggestionAdapter.toJson(writer, value.suggestions)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 46 is the exact result length: 21 characters for "GeneratedJsonAdapter(",
        // 24 for the class name and 1 for ')'.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteLineItem").append(')')
        }
    }
}
