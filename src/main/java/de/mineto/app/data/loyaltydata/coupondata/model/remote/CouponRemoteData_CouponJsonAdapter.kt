/*
 * Converts one CouponRemoteData.Coupon to and from a JSON object with seven required keys. It
 * reuses a single String adapter for the six text fields and a RawValues adapter for the nested
 * object. During the read loop each value lands in a nullable local. The constructor call then
 * insists that every local was set. Unknown keys are skipped, and key order in the input does not
 * matter. Output always lists the keys in the order they are declared.
 */
package de.mineto.app.data.loyaltydata.coupondata.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 *  A JSON adapter for [CouponRemoteData.Coupon] with the Moshi library.
 */

class CouponRemoteData_CouponJsonAdapter(moshi: Moshi) : JsonAdapter<CouponRemoteData.Coupon>() {
    /**
     * The branch numbers 0 to 6 in fromJson follow this order, so inserting or reordering a name
     * requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rawValues",
        "banner",
        "title",
        "subtitle",
        "imageUrl",
        "validity",
        "description"
    )

    /**
     * An empty annotation set means no qualifier, so Moshi returns its plain adapter for
     * RawValues. Here that is the RawValues adapter built alongside this one.
     */
    private val rawValuesAdapter: JsonAdapter<CouponRemoteData.RawValues> = moshi.adapter(
        CouponRemoteData.RawValues::class.java,
        setOf<Annotation>(),
        "rawValues"
    )

    /**
     * Although requested under the name banner, this one adapter serves all six String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "banner")

    override fun toString(): String = "GeneratedJsonAdapter(CouponRemoteData.Coupon)"

    override fun fromJson(reader: JsonReader): CouponRemoteData.Coupon {
        var rawValues: CouponRemoteData.RawValues? = null
        var banner: String? = null
        var title: String? = null
        var subtitle: String? = null
        var imageUrl: String? = null
        var validity: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rawValues = rawValuesAdapter.fromJson(reader)
                    // Parsing of the nested object is fully delegated, so a missing or null id
                    // inside rawValues throws from that adapter before this check runs.
                    rawValues ?: throw Util.unexpectedNull("rawValues", "rawValues", reader)
                }
                1 -> {
                    banner = stringAdapter.fromJson(reader)
                    banner ?: throw Util.unexpectedNull("banner", "banner", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    title ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    subtitle ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                }
                4 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    imageUrl ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                }
                5 -> {
                    validity = stringAdapter.fromJson(reader)
                    validity ?: throw Util.unexpectedNull("validity", "validity", reader)
                }
                6 -> {
                    description = stringAdapter.fromJson(reader)
                    description ?: throw Util.unexpectedNull("description", "description", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: an object with every key but validity passes the loop and then fails at the
        // constructor with missingProperty for validity. With "validity": null, it fails inside
        // the loop with unexpectedNull instead.
        reader.endObject()
        return CouponRemoteData.Coupon(
            rawValues = rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader),
            banner = banner ?: throw Util.missingProperty("banner", "banner", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    /**
     * All properties are non-null, so the only null check needed is on the coupon itself. Writing
     * a nullable coupon requires nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CouponRemoteData.Coupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rawValues")
        rawValuesAdapter.toJson(writer, value.rawValues)
        writer.name("banner")
        stringAdapter.toJson(writer, value.banner)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("validity")
        stringAdapter.toJson(writer, value.validity)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
