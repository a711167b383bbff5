/*
 * Converts OpeningTime to and from a JSON object whose days and hours keys both hold required
 * strings, read and written through one shared String adapter. Reading skips unknown keys and
 * fails at once on an explicit null. After the object ends, it fails on a missing key, checking
 * days before hours. Writing refuses a null OpeningTime instead of emitting JSON null.
 */
package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OpeningTimeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpeningTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("days", "hours")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	    "days")


    public override fun toJson(writer: JsonWriter, value_: OpeningTime?): Unit {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	writer.beginObject()
	writer.name("days")
	stringAdapter.toJson(writer, value_.days)
	writer.name("hours")
	stringAdapter.toJson(writer, value_.hours)
	writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): OpeningTime {
	var days: String? = null
	var hours: String? = null

	reader.beginObject()
	while (reader.hasNext()) {
	    // Each index comes from the position of the name in options: 0 is days and 1 is hours.
	    when (reader.selectName(options)) {
		-1 -> {
		    reader.skipName()
		    reader.skipValue()
		}

		0 -> {
		    // A repeated days key overwrites the earlier value.
		    days = stringAdapter.fromJson(reader)
		    if (days == null) {
			throw Util.unexpectedNull("days", "days", reader)
		    }
		}

		1 -> {
		    hours = stringAdapter.fromJson(reader)
		    if (hours == null) {
			throw Util.unexpectedNull("hours", "hours", reader)
		    }
		}

		else -> {}
	    }
	}

	reader.endObject()
	// When both keys are absent, only days is reported.
	if (days == null) {
	    throw Util.missingProperty("days", "days", reader)
	} else if (hours == null) {
	    throw Util.missingProperty("hours", "hours", reader)
	}
	return OpeningTime(days, hours)
    }

    /**
     * 33 is the length of "GeneratedJsonAdapter(OpeningTime)": 21 + 11 + 1.
     */
    public override fun toString(): String = buildString(33) {
	append("GeneratedJsonAdapter(").append("OpeningTime").append(')')
    }
}
