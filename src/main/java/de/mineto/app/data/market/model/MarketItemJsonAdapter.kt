/*
 * Converts between JSON objects and MarketItem values with Moshi's streaming JsonReader and
 * JsonWriter. Reading matches each key against a fixed name table and hands its value to a
 * delegate adapter obtained once from the Moshi instance. The MarketItem is built only after the
 * whole object is consumed. Writing emits all eleven properties in declaration order. Seven
 * properties are required on read, while openingInfo, openingInfoPrefix, openingType and distance
 * may be absent or null.
 */
package de.mineto.app.data.market.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.selectedmarket.model.Location
import app.selectedmarket.OpeningType

class MarketItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketItem>() {
    /**
     * Each name's position is the index that selectName returns and that the when branches in
     * fromJson match on, so both lists must keep the same order; "location", for example, is index
     * 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "typeId",
            "addressLine1", "addressLine2", "openingInfo", "openingInfoPrefix", "openingType",
            "distance", "location", "rawValues")

    /**
     * One non-null String adapter serves all five required string properties, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by openingInfo, openingInfoPrefix and distance.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "openingInfo")

    private val nullableOpeningTypeAdapter: JsonAdapter<OpeningType?> =
            moshi.adapter(OpeningType::class.java, emptySet(), "openingType")

    private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
            emptySet(), "location")

    private val marketRawValuesAdapter: JsonAdapter<MarketRawValues> =
            moshi.adapter(MarketRawValues::class.java, emptySet(), "rawValues")

    /**
     * A JSON null for a required property throws unexpectedNull as soon as it is read. A required
     * key that never appears throws missingProperty once the object has ended. A repeated key
     * overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): MarketItem {
        var id: String? = null
        var name: String? = null
        var typeId: String? = null
        var addressLine1: String? = null
        var addressLine2: String? = null
        var openingInfo: String? = null
        var openingInfoPrefix: String? = null
        var openingType: OpeningType? = null
        var distance: String? = null
        var location: Location? = null
        var rawValues: MarketRawValues? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name",
                        "name", reader)
                2 -> typeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeId",
                        "typeId", reader)
                3 -> addressLine1 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "addressLine1", "addressLine1", reader)
                4 -> addressLine2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "addressLine2", "addressLine2", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // openingInfo null.
                5 -> openingInfo = nullableStringAdapter.fromJson(reader)
                6 -> openingInfoPrefix = nullableStringAdapter.fromJson(reader)
                7 -> openingType = nullableOpeningTypeAdapter.fromJson(reader)
                8 -> distance = nullableStringAdapter.fromJson(reader)
                9 -> location = locationAdapter.fromJson(reader) ?: throw unexpectedNull("location",
                        "location", reader)
                10 -> rawValues = marketRawValuesAdapter.fromJson(reader) ?:
                        throw unexpectedNull("rawValues", "rawValues", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, nested objects or arrays included, are skipped
                    // so the reader stays on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These throws cover required keys that were never seen. JSON lacking "rawValues", for
        // example, reaches this point with rawValues still null and fails.
        return MarketItem(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                typeId = typeId ?: throw missingProperty("typeId", "typeId", reader),
                addressLine1 = addressLine1 ?: throw missingProperty("addressLine1", "addressLine1",
                        reader),
                addressLine2 = addressLine2 ?: throw missingProperty("addressLine2", "addressLine2",
                        reader),
                openingInfo = openingInfo,
                openingInfoPrefix = openingInfoPrefix,
                openingType = openingType,
                distance = distance,
                location = location ?: throw missingProperty("location", "location",
                        reader),
                rawValues = rawValues ?: throw missingProperty("rawValues", "rawValues", reader)
        )
    }

    /**
     * A null MarketItem is rejected instead of being written as JSON null; wrapping the adapter
     * with nullSafe() is the way to allow that.
     */
    override fun toJson(writer: JsonWriter, value: MarketItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("typeId")
        stringAdapter.toJson(writer, value.typeId)
        writer.name("addressLine1")
        stringAdapter.toJson(writer, value.addressLine1)
        writer.name("addressLine2")
        stringAdapter.toJson(writer, value.addressLine2)
        writer.name("openingInfo")
        // Null values are passed on to the delegate adapter, and whether the name and null appear
        // in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.openingInfo)
        writer.name("openingInfoPrefix")
        nullableStringAdapter.toJson(writer, value.openingInfoPrefix)
        writer.name("openingType")
        nullableOpeningTypeAdapter.toJson(writer, value.openingType)
        writer.name("distance")
        nullableStringAdapter.toJson(writer, value.distance)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.name("rawValues")
        marketRawValuesAdapter.toJson(writer, value.rawValues)
        writer.endObject()
    }

    /**
     * The capacity 32 is the label's exact length: 21 characters of prefix up to the opening
     * parenthesis, 10 for MarketItem and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MarketItem").append(')')
    }
}
