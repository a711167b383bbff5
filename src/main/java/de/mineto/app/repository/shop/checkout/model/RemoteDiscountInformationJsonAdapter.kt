/*
 * Converts RemoteDiscountInformation to and from JSON, where all three fields are nullable.
 * fromJson stores each matched key's value, skips unknown keys and builds the object without any
 * presence checks, so an empty object yields all nulls. toJson writes the keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteDiscountInformationJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteDiscountInformation>() {
	/**
	 * Branch indices 0 to 2 follow this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("discount", "validFrom", "validTo")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
	      "discount")


	/**
	 * A single nullable String adapter serves both validFrom and validTo.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
	      "validFrom")

	override fun fromJson(reader: JsonReader): RemoteDiscountInformation {
		var discount: Int? = null
		var validFrom: String? = null
		var validTo: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// Explicit JSON nulls are accepted here, unlike in the required-field adapters.
				0 -> discount = nullableIntAdapter.fromJson(reader)
				1 -> validFrom = nullableStringAdapter.fromJson(reader)
				2 -> validTo = nullableStringAdapter.fromJson(reader)
			}
		}
		reader.endObject()

		// A key that is missing and a key given as null both produce null here, so the two cases
		// cannot be told apart.
		return RemoteDiscountInformation(
		      discount,
		      validFrom,
		      validTo
		)
	}

	override fun toJson(writer: JsonWriter, value_: RemoteDiscountInformation?) {
		// Only a null RemoteDiscountInformation itself is refused; null fields inside it are
		// passed on to the nullable adapters.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("discount")
		nullableIntAdapter.toJson(writer, value_.discount)
		writer.name("validFrom")
		nullableStringAdapter.toJson(writer, value_.validFrom)
		writer.name("validTo")
		nullableStringAdapter.toJson(writer, value_.validTo)
		writer.endObject()
	}

	/**
	 * 47 is the exact length: 21 characters for the prefix, 25 for the name and 1 for ")".
	 */
	override fun toString(): String = buildString(47) {
		append("GeneratedJsonAdapter(")
		append("RemoteDiscountInformation")
		append(')')
	}
}
