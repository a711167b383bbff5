/*
 * Converts Coupon to and from a JSON object for Moshi, using a key-matching loop that collects
 * values into locals before building the data class. The nested details object is read and written
 * through the adapter Moshi resolves for CouponDetails. The issues array goes through Moshi's list
 * adapter. Any failure inside either delegate propagates and aborts the whole coupon.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name","code","type","details",
            "validationIssues")

    /**
     * One non-null String adapter is shared by name, code and type, which are all required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableCouponDetailsAdapter: JsonAdapter<CouponDetails?> =
            moshi.adapter(CouponDetails::class.java, emptySet(), "details")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime so that Moshi can pick a
     * collection adapter with String elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "validationIssues")

    override fun fromJson(reader: JsonReader): Coupon {
        var name: String? = null
        var code: String? = null
        var type: String? = null
        var details: CouponDetails? = null
        var validationIssues: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A required key that holds an explicit null throws immediately, before the remaining
            // keys are read.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> details = nullableCouponDetailsAdapter.fromJson(reader)
                4 -> validationIssues = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Name, code and type must all have been seen. For example, {"name":"A","code":"B"} fails
        // here on the missing type, while absent details and validationIssues just become null.
        return Coupon(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                details = details,
                validationIssues = validationIssues
        )
    }

    /**
     * Throws on a null coupon, so callers that need null output must wrap the adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: Coupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("details")
        nullableCouponDetailsAdapter.toJson(writer, value.details)
        writer.name("validationIssues")
        nullableListOfStringAdapter.toJson(writer, value.validationIssues)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Coupon)"
}
