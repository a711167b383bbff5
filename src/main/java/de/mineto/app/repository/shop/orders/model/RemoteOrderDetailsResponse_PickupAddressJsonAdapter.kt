/*
 * Converts the PickupAddress model to and from a JSON object with five string keys: name, street,
 * houseNumber, zipCode and city. All five are optional. fromJson has no null or presence checks,
 * so an absent key and a JSON null both leave that field null, and unknown keys are skipped.
 * writePickupAddress always writes the five keys in table order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.PickupAddress
import java.io.IOException

/**
 * JsonAdapter for RemoteOrderDetailsResponse.PickupAddress (generated).
 */
class RemoteOrderDetailsResponse_PickupAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PickupAddress>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /*0*/ "name",
            /*1*/ "street",
            /*2*/ "houseNumber",
            /*3*/ "zipCode",
            /*4*/ "city"
        )

    /**
     * One String adapter reads and writes all five fields; Moshi's String adapter passes a JSON
     * null through as null rather than failing.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PickupAddress?) {
        writePickupAddress(writer, value_)
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PickupAddress {
        reader.beginObject()
        var name: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        // For example, {} returns a PickupAddress with every field null, and
        // {"city":"c","floor":2} sets only city and discards floor.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given twice keeps its last value.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> street = nullableStringAdapter.fromJson(reader)
                2 -> houseNumber = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = nullableStringAdapter.fromJson(reader)
                4 -> city = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PickupAddress(
            name = name,
            street = street,
            houseNumber = houseNumber,
            zipCode = zipCode,
            city = city
        )
    }

    @Throws(IOException::class)
    fun writePickupAddress(writer: JsonWriter, value_: PickupAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to the writer as well; its serializeNulls setting decides whether
        // those keys appear.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.endObject()
    }

    /**
     * 62 = 21 prefix + 40 type name + 1.
     */
    override fun toString(): String =
        buildString(62) { append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.PickupAddress").append(')') }
}
