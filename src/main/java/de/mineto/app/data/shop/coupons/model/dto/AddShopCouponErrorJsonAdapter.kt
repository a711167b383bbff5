/*
 * Reads and writes the JSON object for an AddShopCouponError, whose only field is a required,
 * non-null "message" string. fromJson walks the object's keys, keeps "message", skips every other
 * key, and builds the error once the object is closed.
 */
package de.mineto.app.data.shop.coupons.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] used from the Moshi JSON deserializer to deserialize a [AddShopCouponError]
 */
class AddShopCouponErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AddShopCouponError>() {
	private val options: JsonReader.Options = JsonReader.Options.of("message")
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "message")

	override fun fromJson(reader: JsonReader): AddShopCouponError {
		var localMessage: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns 0 for "message" and -1 for any other key. An explicit null value
			// throws unexpectedNull at once, a missing key throws missingProperty after the loop,
			// and a repeated "message" key keeps its last value.
			when (reader.selectName(options)) {
				0 -> localMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"message",
					"message",
					reader
				)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return AddShopCouponError(
			message = localMessage ?: throw Util.missingProperty("message", "message", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: AddShopCouponError?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("message")
		stringAdapter.toJson(writer, value_.message)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) {
		append("GeneratedJsonAdapter(").append("AddShopCouponError").append(')')
	}
}
