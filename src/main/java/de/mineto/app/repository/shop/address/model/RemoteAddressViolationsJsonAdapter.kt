/*
 * Reads and writes RemoteAddressViolations as a JSON object whose only recognised key, violations,
 * holds a string-to-string map handled by a Moshi map adapter. Reading walks each key once, keeps
 * the violations value and skips every other key. It then requires that the key appeared.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteAddressViolationsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<RemoteAddressViolations>() {
	/**
	 * selectName returns 0 for violations and -1 for any other name, which drives the when below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("violations")

	private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
		moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
			String::class.java), emptySet(), "violations")

	override fun fromJson(reader: JsonReader): RemoteAddressViolations {
		var violations: Map<String, String>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null is rejected here, and a repeated key overwrites the
					// earlier map.
					violations = mapOfStringStringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("violations", "violations", reader)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// Reaching the end of the object without a violations key throws the missing-property
		// error.
		return RemoteAddressViolations(
			violations = violations
				?: throw Util.missingProperty("violations", "violations", reader))
	}

	override fun toJson(writer: JsonWriter, value: RemoteAddressViolations?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("violations")
		mapOfStringStringAdapter.toJson(writer, value.violations)
		writer.endObject()
	}

	override fun toString(): String =
		"GeneratedJsonAdapter(RemoteAddressViolations)"
}
