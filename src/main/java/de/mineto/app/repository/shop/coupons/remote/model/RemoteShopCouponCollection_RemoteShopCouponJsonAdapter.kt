/*
 * Maps one coupon object to and from JSON with Moshi. fromJson stores each of the six fields by
 * the index selectName returns and skips unknown names. It constructs the coupon after endObject.
 * type, code, description and details must be present and non-null, while validationInfo and
 * validationError stay null when they are absent or null. toJson writes the six names in
 * declaration order and sends the two validation fields through the nullable adapter.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopCouponCollection_RemoteShopCouponJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopCouponCollection.RemoteShopCoupon>() {
    /**
     * Order fixes the indexes 0 to 5 used in the when below; type is 0 and validationError is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "code", "description", "details", "validationInfo", "validationError")

    /**
     * A single instance serves all four required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

    /**
     * Serves both validation fields and lets JSON null through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "validationInfo")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("RemoteShopCouponCollection.RemoteShopCoupon").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteShopCouponCollection.RemoteShopCoupon {
        var type: String? = null
        var code: String? = null
        var description: String? = null
        var details: String? = null
        var validationInfo: String? = null
        var validationError: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null for a required field fails immediately with the field name and the
                // reader's path; a repeated key overwrites the earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> details = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                // An explicit null and an absent key both leave the value null, so the two cases
                // cannot be told apart afterwards.
                4 -> validationInfo = nullableStringAdapter.fromJson(reader)
                5 -> validationError = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown value completely so the next hasNext and selectName see
                    // the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"type":"t","code":"C","description":"d"}, details is still null here, so
        // missingProperty is thrown for details and the two validation fields are never checked.
        return RemoteShopCouponCollection.RemoteShopCoupon(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader),
            validationInfo = validationInfo,
            validationError = validationError
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopCouponCollection.RemoteShopCoupon?) {

        // A null coupon is refused; nullable output needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("details")
        stringAdapter.toJson(writer, value_.details)
        writer.name("validationInfo")
        // The nullable adapter accepts a null validationInfo here instead of failing as the
        // required-field adapter would.
        nullableStringAdapter.toJson(writer, value_.validationInfo)
        writer.name("validationError")
        nullableStringAdapter.toJson(writer, value_.validationError)
        writer.endObject()
    }
}
