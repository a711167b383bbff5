/*
 * Converts RemoteDeliveryDays to and from JSON with adapters taken from Moshi at construction.
 * fromJson matches keys through options, skips unknown ones and rejects explicit nulls. It then
 * builds the object, failing if day, fromTime or toTime was absent. toJson writes the three keys
 * in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

	class RemoteDeliveryDaysJsonAdapter(
		moshi: Moshi
	) : JsonAdapter<RemoteDeliveryDays>() {
		/**
		 * The indices 0 to 2 in fromJson follow this order.
		 */
		private val options: JsonReader.Options = JsonReader.Options.of("day", "fromTime", "toTime")

		/**
		 * Int::class.java requests the primitive int adapter, since day is non-null.
		 */
		private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "day")


		private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromTime")

		override fun fromJson(reader: JsonReader): RemoteDeliveryDays {
			var day: Int? = null
			var fromTime: String? = null
			var toTime: String? = null

			reader.beginObject()
			while (reader.hasNext()) {
				when (reader.selectName( options)) {
					-1 -> {
						// Unknown name, skip it.
						reader.skipName()
						// The unknown key and its value are both consumed so the loop resumes at
						// the next name.
						reader.skipValue()
					}
					0 -> {
						day = intAdapter.fromJson(reader)
						if (day == null) {
							throw Util.unexpectedNull("day", "day", reader)
						}
					}
					1 -> {
						fromTime = stringAdapter.fromJson(reader)
						if (fromTime == null) {
							throw Util.unexpectedNull("fromTime", "fromTime", reader)
						}
					}
					2 -> {
						toTime = stringAdapter.fromJson(reader)
						if (toTime == null) {
							throw Util.unexpectedNull("toTime", "toTime", reader)
						}
					}
				}
			}
			reader.endObject()

			// The arguments are evaluated left to right, so the first absent field among day,
			// fromTime and toTime is the one reported.
			return RemoteDeliveryDays(
			      day ?: throw Util.missingProperty("day", "day", reader),
			      fromTime ?: throw Util.missingProperty("fromTime", "fromTime",reader),
			      toTime ?: throw Util.missingProperty("toTime", "toTime", reader)
			)
		}

		override fun toJson(writer: JsonWriter, value_: RemoteDeliveryDays?) {
			if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("day")
			intAdapter.toJson(writer, value_.day)
			writer.name("fromTime")
			stringAdapter.toJson(writer, value_.fromTime)
			writer.name("toTime")
			stringAdapter.toJson(writer, value_.toTime)
			writer.endObject()
		}

		/**
		 * 40 is the exact length: 21 characters for "GeneratedJsonAdapter(", 18 for
		 * "RemoteDeliveryDays" and 1 for ")".
		 */
		override fun toString(): String = buildString(40) {
			append("GeneratedJsonAdapter(")
			append("RemoteDeliveryDays")
			append(')')
		}
	}
