/*
 * Maps RemoteCouponCredentialsResponse to and from JSON with Moshi, where the Kotlin property
 * couponId travels under the JSON key code. fromJson reads the object in one pass into two local
 * slots and skips unknown keys. It builds the response only after both strings have been seen and
 * are non-null. toJson writes appId first, then code.
 */
package de.mineto.app.repository.couponcredentials.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RemoteCouponCredentialsResponse].
 */
class RemoteCouponCredentialsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCouponCredentialsResponse>() {

    /**
     * Only "code" is recognized for couponId. An incoming "couponId" key falls into the -1 branch
     * and is skipped, which then ends in a missingProperty failure.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteCouponCredentialsResponse)"
    }

    override fun fromJson(reader: JsonReader): RemoteCouponCredentialsResponse {
        var appId: String? = null
        var couponId: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                        "appId", reader)
                }
                1 -> {
                    // Both error helpers receive the property name and the JSON name, so their
                    // messages mention both couponId and code.
                    couponId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponId",
                        "code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return RemoteCouponCredentialsResponse(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            couponId = couponId ?: throw Util.missingProperty("couponId", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteCouponCredentialsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)

        // Writing under code keeps the output readable by fromJson, so a round trip restores
        // couponId.
        writer.name("code")
        stringAdapter.toJson(writer, value.couponId)

        writer.endObject()
    }
}
