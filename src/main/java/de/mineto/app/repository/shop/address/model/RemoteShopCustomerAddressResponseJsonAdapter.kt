/*
 * Converts RemoteShopCustomerAddressResponse to and from a JSON object with the keys
 * "invoiceAddress" and "deliveryAddresses". Each address is handed to the adapter that Moshi
 * supplies for RemoteShopCustomerAddress. Both fields are optional, so fromJson never reports a
 * missing property and returns null for any absent key.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteShopCustomerAddressResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteShopCustomerAddressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("invoiceAddress", 
        "deliveryAddresses")

    private val invoiceAddressAdapter: JsonAdapter<RemoteShopCustomerAddress?> =
        moshi.adapter(RemoteShopCustomerAddress::class.java, emptySet(), "invoiceAddress")

    /**
     * A parameterized List type is used so that each array element is decoded as a full address.
     * One element that lacks a required field fails the whole response.
     */
    private val deliveryAddressesAdapter: JsonAdapter<List<RemoteShopCustomerAddress>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, 
            RemoteShopCustomerAddress::class.java), emptySet(), "deliveryAddresses")

    /**
     * A repeated key overwrites the earlier value, and an empty object yields a response with both
     * fields null.
     */
    override fun fromJson(reader: JsonReader): RemoteShopCustomerAddressResponse {
        var invoiceAddress: RemoteShopCustomerAddress? = null
        var deliveryAddresses: List<RemoteShopCustomerAddress>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invoiceAddress = invoiceAddressAdapter.fromJson(reader)
                1 -> deliveryAddresses = deliveryAddressesAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key and its whole value are dropped so that reading resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopCustomerAddressResponse(
                invoiceAddress = invoiceAddress,
                deliveryAddresses = deliveryAddresses
        )
    }

    /**
     * As in the address adapter, a null response is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteShopCustomerAddressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("invoiceAddress")
        invoiceAddressAdapter.toJson(writer, value_.invoiceAddress)
        writer.name("deliveryAddresses")
        deliveryAddressesAdapter.toJson(writer, value_.deliveryAddresses)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(RemoteShopCustomerAddressResponse)"; 55 is its exact length,
     * 21 + 33 + 1 characters.
     */
    override fun toString(): String = StringBuilder(55)
            .append("GeneratedJsonAdapter(")
            .append("RemoteShopCustomerAddressResponse")
            .append(')')
            .toString()
}
