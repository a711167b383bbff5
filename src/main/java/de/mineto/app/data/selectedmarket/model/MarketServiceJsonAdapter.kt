/*
 * Converts MarketService to and from JSON. The type key goes through the adapter Moshi supplies
 * for DeliveryMode, while title and description share one nullable String adapter. Only type is
 * required: an explicit null or a missing type throws, while an absent or null title or
 * description leaves that property null. Unknown keys are skipped.
 */
package de.mineto.app.data.selectedmarket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.market.DeliveryMode

public class MarketServiceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title",
	    "description")

    /**
     * How DeliveryMode values appear in JSON depends on the adapter Moshi returns for that type.
     */
    private val serviceTypeAdapter: JsonAdapter<DeliveryMode> = moshi.adapter(DeliveryMode::class.java,
	    emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	    emptySet(), "title")


    public override fun toJson(writer: JsonWriter, value_: MarketService?): Unit {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}

	writer.beginObject()
	writer.name("type")
	serviceTypeAdapter.toJson(writer, value_.type)
	writer.name("title")
	nullableStringAdapter.toJson(writer, value_.title)
	writer.name("description")
	nullableStringAdapter.toJson(writer, value_.description)
	writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): MarketService {
	var type: DeliveryMode? = null
	var title: String? = null
	var description: String? = null

	reader.beginObject()
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		-1 -> {
		    reader.skipName()
		    reader.skipValue()
		}

		0 -> {
		    type = serviceTypeAdapter.fromJson(reader)
		    if (type == null) {
			throw Util.unexpectedNull("type", "type", reader)
		    }
		}

		// There is no null check here, and since MarketService declares no defaults, a missing key
		// and a JSON null both give null.
		1 -> {
		    title = nullableStringAdapter.fromJson(reader)
		}

		2 -> {
		    description = nullableStringAdapter.fromJson(reader)
		}

		else -> {}
	    }
	}

	reader.endObject()
	if (type == null) {
	    throw Util.missingProperty("type", "type", reader)
	}
	return MarketService(type, title, description)
    }

    /**
     * 35 is the length of "GeneratedJsonAdapter(MarketService)": 21 + 13 + 1.
     */
    public override fun toString(): String = buildString(35) {
	append("GeneratedJsonAdapter(").append("MarketService").append(')')
    }
}
