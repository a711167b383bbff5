/*
 * Converts RemoteCoupon to and from JSON. The constructor fetches one adapter per value type from
 * the given Moshi instance. fromJson walks the object's keys and matches each against options by
 * index, handing the value to the adapter for that field. It builds the coupon only after the
 * closing brace, throwing if a required string was absent or null. toJson writes all five keys in
 * a fixed order and passes details and validationIssues to the nullable adapters even when they
 * are null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.coupons.remote.model.RemoteCoupon.Details

class RemoteCouponJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCoupon>() {
    /**
     * selectName returns a position in this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "type", "details", "validationIssues")
    
    /**
     * This one adapter serves name, code and type alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
    
    private val nullableDetailsAdapter: JsonAdapter<Details?> = moshi.adapter(Details::class.java,
            emptySet(), "details")
    
    /**
     * Types.newParameterizedType describes List<String>, so Moshi can build a list adapter that
     * reads each element as a string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "validationIssues")

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(RemoteCoupon)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RemoteCoupon").append(')') }

    override fun fromJson(reader: JsonReader): RemoteCoupon {
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared.
        var name: String? = null
        var code: String? = null
        var type: String? = null
        var details: Details? = null
        var validationIssues: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws unexpectedNull, while a missing key is caught
                // later by missingProperty. If a key repeats, the last value wins.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                // A null or absent details is kept as null, because the property type allows it.
                3 -> details = nullableDetailsAdapter.fromJson(reader)
                4 -> validationIssues = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the reader lands on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"A","type":"B"} gets this far with code still null and throws
        // missingProperty for code.
        return RemoteCoupon(
        	name = name ?: throw Util.missingProperty("name", "name", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            details = details,
            validationIssues = validationIssues
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCoupon?) {
        if (value_ == null) {
            // Only non-null coupons are accepted. Nullable values must go through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        // A null details is written as a JSON null value. Whether the key is kept then depends on
        // the writer's serializeNulls setting.
        writer.name("details")
        nullableDetailsAdapter.toJson(writer, value_.details)
        writer.name("validationIssues")
        nullableListOfStringAdapter.toJson(writer, value_.validationIssues)
        writer.endObject()
    }
}
