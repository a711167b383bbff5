/*
 * Maps PatchCheckoutAddressRequestBody to and from a JSON object with the keys basketId, addressId
 * and addressType. All three are required. fromJson rejects an explicit null as soon as it is read
 * and rejects a missing key after endObject. The missing-key checks run in the order basketId,
 * addressId, addressType, so only the first missing one is reported. The address type is converted
 * by whatever adapter Moshi supplies for RemoteAddressType.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody

class PatchCheckoutAddressRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PatchCheckoutAddressRequestBody>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("basketId", "addressId", "addressType")

    /**
     * One String adapter serves both basketId and addressId.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "basketId")

    private val remoteAddressTypeAdapter:
            JsonAdapter<RemoteShopAddressRequestBody.RemoteAddressType> =
            moshi.adapter(RemoteShopAddressRequestBody.RemoteAddressType::class.java, emptySet(),
            "addressType")

    /**
     * 53 is the exact result length: 21 prefix characters, 31 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("PatchCheckoutAddressRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): PatchCheckoutAddressRequestBody {
        var basketId: String? = null
        var addressId: String? = null
        var addressType: RemoteShopAddressRequestBody.RemoteAddressType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    basketId = stringAdapter.fromJson(reader)
                    if (basketId == null) {
                        throw Util.unexpectedNull("basketId", "basketId", reader)
                    }
                }
                1 -> {
                    addressId = stringAdapter.fromJson(reader)
                    if (addressId == null) {
                        throw Util.unexpectedNull("addressId", "addressId", reader)
                    }
                }
                2 -> {
                    // How a JSON value becomes a RemoteAddressType is up to the adapter Moshi
                    // returns for that type. This step only rejects a null result.
                    addressType = remoteAddressTypeAdapter.fromJson(reader)
                    if (addressType == null) {
                        throw Util.unexpectedNull("addressType", "addressType", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"addressId":"a1"} passes the loop, then fails here with basketId reported as
        // missing, even though addressType is missing too.
        if (basketId == null) {
            throw Util.missingProperty("basketId", "basketId", reader)
        }
        if (addressId == null) {
            throw Util.missingProperty("addressId", "addressId", reader)
        }
        if (addressType == null) {
            throw Util.missingProperty("addressType", "addressType", reader)
        }
        return PatchCheckoutAddressRequestBody(basketId, addressId, addressType)
    }

    override fun toJson(writer: JsonWriter, value: PatchCheckoutAddressRequestBody?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        writer.name("addressId")
        stringAdapter.toJson(writer, value.addressId)
        writer.name("addressType")
        remoteAddressTypeAdapter.toJson(writer, value.addressType)
        writer.endObject()
    }
}
