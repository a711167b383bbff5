/*
 * Converts a JSON object with the keys title, couponCode, validationIssues and status to and from
 * RemoteAddCouponExtensionsResponseBody. Each field gets a nested Moshi adapter, looked up once
 * when this adapter is built. fromJson walks the object's keys and fills local variables, then
 * builds the body from them. toJson writes all four keys in a fixed order. Every field is
 * nullable, so a missing key and an explicit JSON null both end up as null, and no key is
 * required.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RemoteAddCouponExtensionsResponseBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteAddCouponExtensionsResponseBody>() {

    /**
     * The order of these names matters: selectName returns the position in this list, and the
     * branches in fromJson map that position to a field, e.g. "couponCode" yields 1 and "status"
     * yields 3.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "couponCode", "validationIssues", "status")

    /**
     * Shared by title and couponCode, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "validationIssues")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    override fun fromJson(reader: JsonReader): RemoteAddCouponExtensionsResponseBody {
        var title: String? = null
        var couponCode: String? = null
        var validationIssues: List<String>? = null
        var status: Int? = null
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> couponCode = nullableStringAdapter.fromJson(reader)
                2 -> validationIssues = nullableListOfNullableStringAdapter.fromJson(reader)
                3 -> status = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for any key outside options; both the name and its
                    // value are consumed so the reader is left on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddCouponExtensionsResponseBody(title, couponCode, validationIssues, status)
    }

    override fun toJson(writer: JsonWriter, value: RemoteAddCouponExtensionsResponseBody?) {
        // A null instance is rejected instead of being written as JSON null; the message points
        // callers to nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; the field adapter receives the null.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("couponCode")
        nullableStringAdapter.toJson(writer, value.couponCode)
        writer.name("validationIssues")
        nullableListOfNullableStringAdapter.toJson(writer, value.validationIssues)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("RemoteAddCouponExtensionsResponseBody")
        append(')')
    }
}
