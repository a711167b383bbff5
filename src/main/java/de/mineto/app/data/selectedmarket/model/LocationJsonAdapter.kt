/*
 * Converts Location to and from a JSON object with latitude and longitude keys, using one Double
 * adapter for both coordinates. Reading accepts the keys in any order and skips unknown ones. It
 * rejects an explicit null at once and reports a missing key only after the object closes. Writing
 * refuses a null Location rather than emitting JSON null.
 */
package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Location>() {
    /**
     * Index 0 selects latitude and index 1 selects longitude in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
	    emptySet(), "latitude")


    public override fun toJson(writer: JsonWriter, value_: Location?): Unit {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	writer.beginObject()
	writer.name("latitude")
	doubleAdapter.toJson(writer, value_.latitude)
	writer.name("longitude")
	doubleAdapter.toJson(writer, value_.longitude)
	writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): Location {
	var latitude: Double? = null
	var longitude: Double? = null

	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		-1 -> {
		    reader.skipName()
		    reader.skipValue()
		}

		0 -> {
		    latitude = doubleAdapter.fromJson(reader)
		    // A repeated key overwrites the earlier value, so the last one read wins.
		    if (latitude == null) {
			throw Util.unexpectedNull("latitude", "latitude", reader)
		    }
		}

		1 -> {
		    longitude = doubleAdapter.fromJson(reader)
		    if (longitude == null) {
			throw Util.unexpectedNull("longitude", "longitude", reader)
		    }
		}

		else -> {}
	    }
	}

	reader.endObject()
	// When both keys are absent, only latitude is reported.
	if (latitude == null) {
	    throw Util.missingProperty("latitude", "latitude", reader)
	} else if (longitude == null) {
	    throw Util.missingProperty("longitude", "longitude", reader)
	}
	return Location(latitude, longitude)
    }

    /**
     * 30 is the length of "GeneratedJsonAdapter(Location)": 21 + 8 + 1.
     */
    public override fun toString(): String = buildString(30) {
	append("GeneratedJsonAdapter(").append("Location").append(')')
    }
}
