/*
 * Maps a time slot between a JSON object and its model. "firstSlotDate", "lastSlotDate" and
 * "wwIdent" are required strings, while "price" (an integer) and "cutoffTime" (a string) may be
 * null or absent. fromJson gathers values into locals while scanning keys in any order, then
 * builds the object and throws for any required key that never appeared. toJson writes all five
 * keys in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteOrderDetailsResponse_TimeSlotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOrderDetailsResponse.TimeSlot>() {
    /**
     * The index order here must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("firstSlotDate", "lastSlotDate", "wwIdent", "price", "cutoffTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "firstSlotDate")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so null can be read and
     * written for price.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "price")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cutoffTime")

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.TimeSlot {
        var firstSlotDate: String? = null
        var lastSlotDate: String? = null
        var wwIdent: String? = null
        var price: Int? = null
        var cutoffTime: String? = null
        reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> firstSlotDate = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("firstSlotDate", "firstSlotDate", reader)
				1 -> lastSlotDate = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("lastSlotDate", "lastSlotDate", reader)
				2 -> wwIdent = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
				// There is no null check here, so a JSON null and a missing price both leave null,
				// which is passed on to the constructor.
				3 -> price = nullableIntAdapter.fromJson(reader)
				4 -> cutoffTime = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unrecognized keys are skipped along with their values, so extra fields in
					// the input do not fail parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()
        return RemoteOrderDetailsResponse.TimeSlot(
                firstSlotDate ?: throw Util.missingProperty("firstSlotDate", "firstSlotDate",
                    reader),
                lastSlotDate ?: throw Util.missingProperty("lastSlotDate", "lastSlotDate",
                    reader),
                wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
                price,
                cutoffTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.TimeSlot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstSlotDate")
        stringAdapter.toJson(writer, value_.firstSlotDate)
        writer.name("lastSlotDate")
        stringAdapter.toJson(writer, value_.lastSlotDate)
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.name("price")
        // For a null price or cutoffTime the adapter writes a JSON null, and the writer's
        // serializeNulls setting decides whether the key then appears in the output.
        nullableIntAdapter.toJson(writer, value_.price)
        writer.name("cutoffTime")
        nullableStringAdapter.toJson(writer, value_.cutoffTime)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(RemoteOrderDetailsResponse.TimeSlot)"
}
