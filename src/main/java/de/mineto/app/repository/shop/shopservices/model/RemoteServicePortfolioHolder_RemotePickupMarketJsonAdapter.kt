/*
 * Reads and writes RemoteServicePortfolioHolder.RemotePickupMarket as a JSON object with eleven
 * required properties: ten strings and the boolean isPickupStation. fromJson walks the object
 * once, matches each key against options, stores values in nullable locals and skips unknown keys.
 * After endObject every local must be non-null, or a missing-property error is thrown. toJson
 * emits all eleven properties in the same order as options and hands each value to the shared
 * string or boolean adapter.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteServicePortfolioHolder_RemotePickupMarketJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteServicePortfolioHolder.RemotePickupMarket>() {
    /**
     * The index in this list decides the branch in fromJson, from 0 for wwIdent through 10 for
     * signedMapsUrl. Adding a key needs both a matching branch and a constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "displayName",
            "companyName", "isPickupStation", "latitude", "longitude", "zipCode",
            "streetWithHouseNumber", "city", "pickupType", "signedMapsUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "wwIdent")

    /**
     * Only isPickupStation uses this adapter. It expects a literal JSON boolean, so a string such
     * as "true" is rejected rather than converted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isPickupStation")

    override fun fromJson(reader: JsonReader):
            RemoteServicePortfolioHolder.RemotePickupMarket {
        var wwIdent: String? = null
        var displayName: String? = null
        var companyName: String? = null
        var isPickupStation: Boolean? = null
        // Coordinates are kept as text. Moshi's string reading also accepts a JSON number and
        // returns its text form, so 52.5 arrives as "52.5".
        var latitude: String? = null
        var longitude: String? = null
        var zipCode: String? = null
        var streetWithHouseNumber: String? = null
        var city: String? = null
        var pickupType: String? = null
        var signedMapsUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each recognised key overwrites its local, so a duplicated key keeps its last value.
            // A key present with a JSON null fails at once through unexpectedNull, before any
            // later keys are read.
            when (reader.selectName(options)) {
                0 -> wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
                1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                2 -> companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName", "companyName", reader)
                3 -> isPickupStation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPickupStation", "isPickupStation", reader)
                4 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                6 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                7 -> streetWithHouseNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetWithHouseNumber", "streetWithHouseNumber", reader)
                8 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                9 -> pickupType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupType", "pickupType", reader)
                10 -> signedMapsUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedMapsUrl", "signedMapsUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several properties are missing only the first
        // one is reported. For example, an object that lacks both city and signedMapsUrl fails on
        // city.
        return RemoteServicePortfolioHolder.RemotePickupMarket(
                wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
                displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
                companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
                isPickupStation ?: throw Util.missingProperty("isPickupStation",
                        "isPickupStation", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
                streetWithHouseNumber ?: throw Util.missingProperty("streetWithHouseNumber",
                        "streetWithHouseNumber", reader),
                city ?: throw Util.missingProperty("city", "city", reader),
                pickupType ?: throw Util.missingProperty("pickupType", "pickupType", reader),
                signedMapsUrl ?: throw Util.missingProperty("signedMapsUrl", "signedMapsUrl",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: RemoteServicePortfolioHolder.RemotePickupMarket?) {
        // The exception is thrown before any token is emitted, so the writer is left untouched
        // when value_ is null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("companyName")
        stringAdapter.toJson(writer, value_.companyName)
        writer.name("isPickupStation")
        booleanAdapter.toJson(writer, value_.isPickupStation)
        writer.name("latitude")
        stringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value_.longitude)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.name("streetWithHouseNumber")
        stringAdapter.toJson(writer, value_.streetWithHouseNumber)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("pickupType")
        stringAdapter.toJson(writer, value_.pickupType)
        writer.name("signedMapsUrl")
        stringAdapter.toJson(writer, value_.signedMapsUrl)
        writer.endObject()
    }

    /**
     * The capacity of 69 equals the exact length of the built text: 21 characters of prefix, 47 of
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(")
        append("RemoteServicePortfolioHolder.RemotePickupMarket")
        append(')')
    }
}
