/*
 * Converts RemoteTimeSlotMLS to and from JSON with Moshi. fromJson matches each key against
 * options by index and skips unknown keys. It hands each value to a string, boolean, int or list
 * adapter built once from the supplied Moshi, then builds the object with its constructor. Every
 * field except labels is required: an explicit JSON null fails at once, and an absent key fails
 * after the object ends. toJson writes all six keys in the same order and rejects a null value.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteTimeSlotMLSJsonAdapter(
		moshi: Moshi
) : JsonAdapter<RemoteTimeSlotMLS>() {
	/**
	 * Each name's position in this list is the index that selectName returns, so the when branches
	 * in fromJson depend on this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
			"selected", "serviceFee", "labels")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "id")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
			emptySet(), "selected")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
			"serviceFee")

	/**
	 * The adapter is built from a parameterized List<String> type so that Moshi resolves an
	 * adapter for the element type as well as the list.
	 */
	private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
					emptySet(), "labels")

	override fun toString(): String {
		return "GeneratedJsonAdapter(${"RemoteTimeSlotMLS"})"
	}

	override fun fromJson(reader: JsonReader): RemoteTimeSlotMLS {
		var id: String? = null
		var startTime: String? = null
		var endTime: String? = null
		var selected: Boolean? = null
		var serviceFee: Int? = null
		var labels: List<String>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("id", "id", reader)
				1 -> startTime = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("startTime", "startTime", reader)
				2 -> endTime = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("endTime", "endTime", reader)
				3 -> selected = booleanAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("selected", "selected", reader)
				4 -> serviceFee = intAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("serviceFee", "serviceFee", reader)
				// labels may be an explicit null or absent, and both cases leave it null without
				// error.
				5 -> labels = nullableListOfStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// The data class declares no default values, so no presence mask or reflective constructor
		// is needed here.
		return RemoteTimeSlotMLS(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
						reader),
				endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
				selected = selected ?: throw Util.missingProperty("selected", "selected",
						reader),
				serviceFee = serviceFee ?: throw Util.missingProperty("serviceFee", "serviceFee",
						reader),
				labels = labels
		)
	}

	override fun toJson(writer: JsonWriter, value: RemoteTimeSlotMLS?) {
		writeRemoteTimeSlotMLS(writer, value)
	}

	fun writeRemoteTimeSlotMLS(writer: JsonWriter, value: RemoteTimeSlotMLS?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
					"values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.name("startTime")
		stringAdapter.toJson(writer, value.startTime)
		writer.name("endTime")
		stringAdapter.toJson(writer, value.endTime)
		writer.name("selected")
		booleanAdapter.toJson(writer, value.selected)
		writer.name("serviceFee")
		intAdapter.toJson(writer, value.serviceFee)
		// labels is written even when it is null, and whether that null pair reaches the output
		// depends on the writer's serializeNulls setting.
		writer.name("labels")
		nullableListOfStringAdapter.toJson(writer, value.labels)
		writer.endObject()
	}
}
