/*
 * Converts a single coupon object into Coupon. It has five required values (id, type, title,
 * subtitle, validity) and eight optional ones: logo, description, offer text, classification,
 * details and three flags. A required field fails on an explicit null while reading and on absence
 * after the object ends, while an optional one becomes null either way. Adapters are shared by
 * type, so the three required strings, the three nullable strings and the three flags each reuse
 * one instance. writeValue follows the reading order and names all thirteen keys.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_Data_GetCoupons_CouponJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon>() {
    /**
     * The index of each name is the branch number in fromJson. Inserting a name in the middle
     * shifts every later branch, and the branches must be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("couponId", "couponType",
            "title", "subtitle", "validity", "productLogo", "description", "offerTitle",
            "displayClassification", "couponDetails", "activated", "preview", "isNew")

    /**
     * couponId is read through JsonReader.nextInt. A fractional number such as 3.5, or a value
     * beyond Int range such as 2147483648, fails instead of being rounded or truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "couponId")

    /**
     * Shared by couponType, title and subtitle, all three required and non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "couponType")

    private val validityAdapter:
            JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity> =
            moshi.adapter(RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity::class.java,
            emptySet(), "validity")

    /**
     * Shared by productLogo, offerTitle and displayClassification, which all accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productLogo")

    private val nullableDescriptionAdapter:
            JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.Description?> =
            moshi.adapter(RemoteCouponsResponse.Data.GetCoupons.Coupon.Description::class.java,
            emptySet(), "description")

    private val nullableCouponDetailsAdapter:
            JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails?> =
            moshi.adapter(RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails::class.java,
            emptySet(), "couponDetails")

    /**
     * The boxed Boolean type lets activated, preview and isNew hold null. The primitive boolean
     * class would reject a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "activated")

    override fun toJson(writer: JsonWriter,
            value: RemoteCouponsResponse.Data.GetCoupons.Coupon?) {
        writeValue(writer, value)
    }

    override fun fromJson(reader: JsonReader):
            RemoteCouponsResponse.Data.GetCoupons.Coupon {
        // Every field starts as null, so the code after the loop can tell which required keys
        // never appeared.
        var couponId: Int? = null
        var couponType: String? = null
        var title: String? = null
        var subtitle: String? = null
        var validity: RemoteCouponsResponse.Data.GetCoupons.Coupon.Validity? = null
        var productLogo: String? = null
        var description:
                RemoteCouponsResponse.Data.GetCoupons.Coupon.Description? = null
        var offerTitle: String? = null
        var displayClassification: String? = null
        var couponDetails:
                RemoteCouponsResponse.Data.GetCoupons.Coupon.CouponDetails? = null
        var activated: Boolean? = null
        var preview: Boolean? = null
        var isNew: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key whose value is null aborts the parse right away, with the
                // reader's path. For example, "title":null fails at that key even if every later
                // key is valid.
                0 -> couponId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponId",
                        "couponId", reader)
                1 -> couponType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("couponType", "couponType", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                3 -> subtitle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subtitle", "subtitle", reader)
                4 -> validity = validityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("validity", "validity", reader)
                // Optional fields accept both null and absence, and a repeated key overwrites the
                // earlier value.
                5 -> productLogo = nullableStringAdapter.fromJson(reader)
                6 -> description = nullableDescriptionAdapter.fromJson(reader)
                7 -> offerTitle = nullableStringAdapter.fromJson(reader)
                8 -> displayClassification = nullableStringAdapter.fromJson(reader)
                9 -> couponDetails = nullableCouponDetailsAdapter.fromJson(reader)
                10 -> activated = nullableBooleanAdapter.fromJson(reader)
                11 -> preview = nullableBooleanAdapter.fromJson(reader)
                12 -> isNew = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown structured
                    // fields from the server are ignored as well.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported in argument order: an object holding only couponId
        // and title fails on couponType first.
        return RemoteCouponsResponse.Data.GetCoupons.Coupon(
                couponId = couponId ?: throw Util.missingProperty("couponId", "couponId", reader),
                couponType = couponType ?: throw Util.missingProperty("couponType", "couponType",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
                validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
                productLogo = productLogo,
                description = description,
                offerTitle = offerTitle,
                displayClassification = displayClassification,
                couponDetails = couponDetails,
                activated = activated,
                preview = preview,
                isNew = isNew
        )
    }

    /**
     * Null optional fields are still named here; whether they appear in the output depends on the
     * writer's serializeNulls setting.
     */
    fun writeValue(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons.Coupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("couponId")
        intAdapter.toJson(writer, value.couponId)
        writer.name("couponType")
        stringAdapter.toJson(writer, value.couponType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("validity")
        validityAdapter.toJson(writer, value.validity)
        writer.name("productLogo")
        nullableStringAdapter.toJson(writer, value.productLogo)
        writer.name("description")
        nullableDescriptionAdapter.toJson(writer, value.description)
        writer.name("offerTitle")
        nullableStringAdapter.toJson(writer, value.offerTitle)
        writer.name("displayClassification")
        nullableStringAdapter.toJson(writer, value.displayClassification)
        writer.name("couponDetails")
        nullableCouponDetailsAdapter.toJson(writer, value.couponDetails)
        writer.name("activated")
        nullableBooleanAdapter.toJson(writer, value.activated)
        writer.name("preview")
        nullableBooleanAdapter.toJson(writer, value.preview)
        writer.name("isNew")
        nullableBooleanAdapter.toJson(writer, value.isNew)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity argument only sizes the builder; the returned label is the fixed text built
        // from the appended pieces.
        return StringBuilder(66)
                .append("GeneratedJsonAdapter(")
                .append("RemoteCouponsResponse.Data.GetCoupons.Coupon")
                .append(')')
                .toString()
    }
}
