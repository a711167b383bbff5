/*
 * Converts a self-service refund info object to and from a JSON object with three required keys:
 * "state" and "path" as strings and "blocked" as a boolean. fromJson collects the values into
 * nullable locals and builds the object only after the JSON object closes, while toJson writes the
 * keys in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteOrderDetailsResponse_SelfServiceRefundInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteOrderDetailsResponse.SelfServiceRefundInfo>() {
    /**
     * Each name's position is the index selectName returns, so the branches in fromJson must keep
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "blocked", "path")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "state")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "blocked")

    override fun toJson(writer: JsonWriter,
            value_: RemoteOrderDetailsResponse.SelfServiceRefundInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("blocked")
        booleanAdapter.toJson(writer, value_.blocked)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.SelfServiceRefundInfo {
        var state: String? = null
        var blocked: Boolean? = null
        var path: String? = null
        reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, and an explicit JSON null throws at
			// once rather than counting as absent.
			when (reader.selectName(options)) {
                0 -> state = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("state", "state", reader)
				1 -> blocked = booleanAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("blocked", "blocked", reader)
				2 -> path = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("path", "path", reader)
				-1 -> {
					// Unknown keys give -1 and are skipped together with their whole value, nested
					// or not.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()
        // A missing key is caught only here: {"state":"a","blocked":true} reads without error,
        // then the null path makes missingProperty throw.
        return RemoteOrderDetailsResponse.SelfServiceRefundInfo(
                state ?: throw Util.missingProperty("state", "state", reader),
                blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
                path ?: throw Util.missingProperty("path", "path", reader)
        )
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(RemoteOrderDetailsResponse.SelfServiceRefundInfo)"
}
