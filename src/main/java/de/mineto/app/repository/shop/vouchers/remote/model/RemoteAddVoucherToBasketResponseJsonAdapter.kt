/*
 * Parses and writes the add-voucher gateway reply using three child adapters from Moshi: one for
 * the data wrapper, one for the error list, and one for the generic extensions type built with
 * Types.newParameterizedType. fromJson fills local variables while scanning keys and constructs
 * the response once the object closes. toJson writes data, errors and extensions in that order.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteAddVoucherToBasketResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteAddVoucherToBasketResponse>() {
    /**
     * Index 0 is data, 1 is errors and 2 is extensions; reordering this list changes which branch
     * below handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors",
            "extensions")

    private val nullableRemoteAddVoucherToBasketDataAdapter: JsonAdapter<RemoteAddVoucherToBasketData?> =
            moshi.adapter(RemoteAddVoucherToBasketData::class.java, emptySet(), "data")

    /**
     * The element type is passed explicitly because the type argument of List is erased at
     * runtime.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter<List<RemoteGatewayError>?>(Types.newParameterizedType(List::class.java,
            RemoteGatewayError::class.java), emptySet(), "errors")

    /**
     * Parameterized with RemoteAddVoucherExtensionsResponseBody so that Moshi looks up the adapter
     * for that exact generic type.
     */
    private val nullableExtensionsWithResponseBodyOfRemoteAddVoucherExtensionsResponseBodyAdapter:
            JsonAdapter<ExtensionsWithResponseBody<RemoteAddVoucherExtensionsResponseBody>?> =
            moshi.adapter<ExtensionsWithResponseBody<RemoteAddVoucherExtensionsResponseBody>?>(
            Types.newParameterizedType(ExtensionsWithResponseBody::class.java,
            RemoteAddVoucherExtensionsResponseBody::class.java), emptySet(), "extensions")

    /**
     * Capacity 54: 21 for the prefix, 32 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteAddVoucherToBasketResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteAddVoucherToBasketResponse {
        // Each field stays null if its key never appears, so a reply containing only errors yields
        // null data and null extensions.
        var data: RemoteAddVoucherToBasketData? = null
        var errors: List<RemoteGatewayError>? = null
        var extensions: ExtensionsWithResponseBody<RemoteAddVoucherExtensionsResponseBody>? =
                null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data = this.nullableRemoteAddVoucherToBasketDataAdapter.fromJson(reader)
                1 -> errors = this.nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                2 -> extensions =
                        this.nullableExtensionsWithResponseBodyOfRemoteAddVoucherExtensionsResponseBodyAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized top-level keys are consumed and discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddVoucherToBasketResponse(data, errors, extensions)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteAddVoucherToBasketResponse?) {
        // Null input throws a NullPointerException; writing null requires the wrapper from
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableRemoteAddVoucherToBasketDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        this.nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.name("extensions")
        this.nullableExtensionsWithResponseBodyOfRemoteAddVoucherExtensionsResponseBodyAdapter.toJson(writer,
                value_.extensions)
        writer.endObject()
    }
}
