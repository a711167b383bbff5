/*
 * Turns the checkout extension response into RemoteCheckoutExtensionResponseBody and back. Only
 * the validationErrors key is read; the value goes to a list adapter obtained from Moshi, and
 * every other key is skipped. Because the field is nullable, an empty object or an explicit null
 * both produce a body with null validationErrors, and nothing is treated as missing.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutExtensionResponseBody.ValidationError

/**
 * [JsonAdapter] for [RemoteCheckoutExtensionResponseBody].
 */
internal class RemoteCheckoutExtensionResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutExtensionResponseBody>() {

    private val options = JsonReader.Options.of("validationErrors")

    /**
     * Types.newParameterizedType builds the runtime type List<ValidationError>, so Moshi resolves
     * a list adapter that delegates each element to the adapter for ValidationError.
     */
    private val nullableListOfValidationErrorAdapter = moshi.adapter<List<ValidationError>?>(
        Types.newParameterizedType(List::class.java, ValidationError::class.java),
        emptySet(),
        "validationErrors"
    )

    override fun fromJson(reader: JsonReader): RemoteCheckoutExtensionResponseBody {
        var validationErrors: List<ValidationError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null or an absent key leaves the field null, while an empty JSON
                // array gives an empty list, so callers can tell the two cases apart.
                0 -> validationErrors = nullableListOfValidationErrorAdapter.fromJson(reader)
                -1 -> {
                    /*
                    Unknown name, skip it.
                    */
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // an unknown structured key does not upset the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCheckoutExtensionResponseBody(
            validationErrors = validationErrors
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutExtensionResponseBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validationErrors")
        // A null list is written as JSON null only when the writer serializes nulls; otherwise the
        // key is left out.
        nullableListOfValidationErrorAdapter.toJson(writer, value_.validationErrors)
        writer.endObject()
    }

    override fun toString(): String {
        // 57 is the exact length: 21 characters for "GeneratedJsonAdapter(", 35 for the type name
        // and 1 for ")".
        return buildString(57) {
            append("GeneratedJsonAdapter(").append("RemoteCheckoutExtensionResponseBody")
                .append(')')
        }
    }
}
