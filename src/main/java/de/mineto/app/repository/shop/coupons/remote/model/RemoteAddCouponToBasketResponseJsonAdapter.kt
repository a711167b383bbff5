/*
 * Converts RemoteAddCouponToBasketResponse to and from a JSON object with the keys data, errors
 * and extensions. Each value goes to a nested adapter obtained from Moshi at construction. The
 * extensions adapter is requested for the parameterized type ExtensionsWithResponseBody of
 * RemoteAddCouponExtensionsResponseBody, so the extension body is read as that class. All three
 * fields are nullable: absent keys leave them null and unknown keys are skipped, so no key is
 * required.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError

internal class RemoteAddCouponToBasketResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteAddCouponToBasketResponse>() {

    /**
     * selectName returns the position in this list: data 0, errors 1, extensions 2.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("data", "errors", "extensions")

    private val nullableRemoteAddCouponToBasketDataAdapter: JsonAdapter<RemoteAddCouponToBasketData?> =
            moshi.adapter(RemoteAddCouponToBasketData::class.java, emptySet(), "data")

    /**
     * Built with Types.newParameterizedType so that the element type RemoteGatewayError is known
     * to Moshi; the plain List class alone carries no element type.
     */
    private val nullableListOfRemoteGatewayErrorAdapter:  JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
                    emptySet(), "errors")

    /**
     * Both type arguments are needed here for the same reason: the generic body type must be
     * passed explicitly.
     */
    private val nullableExtensionsWithResponseBodyOfRemoteAddCouponExtensionsResponseBodyAdapter: JsonAdapter<ExtensionsWithResponseBody<RemoteAddCouponExtensionsResponseBody>?> =
            moshi.adapter(Types.newParameterizedType(ExtensionsWithResponseBody::class.java,
                    RemoteAddCouponExtensionsResponseBody::class.java), emptySet(), "extensions")

    override fun fromJson(reader: JsonReader): RemoteAddCouponToBasketResponse {
        var data: RemoteAddCouponToBasketData? = null
        var errors: List<RemoteGatewayError>? = null
        var extensions: ExtensionsWithResponseBody<RemoteAddCouponExtensionsResponseBody>? = null
        reader.beginObject()
        // For a body such as {"errors":[...],"data":null}, errors is filled first, then data is
        // set to null, and extensions stays null because its key never appeared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableRemoteAddCouponToBasketDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                2 -> extensions = nullableExtensionsWithResponseBodyOfRemoteAddCouponExtensionsResponseBodyAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized top-level keys are consumed together with their values so
                    // parsing can go on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddCouponToBasketResponse(data, errors, extensions)
    }

    override fun toJson(writer: JsonWriter, value: RemoteAddCouponToBasketResponse?) {
        // A null instance is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order data, errors, extensions, whatever order they were
        // read in.
        writer.beginObject()
        writer.name("data")
        nullableRemoteAddCouponToBasketDataAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.name("extensions")
        nullableExtensionsWithResponseBodyOfRemoteAddCouponExtensionsResponseBodyAdapter.toJson(writer, value.extensions)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("RemoteAddCouponToBasketResponse")
        append(')')
    }
}
