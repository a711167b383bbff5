/*
 * Reads and writes a page of order history as a JSON object with two required keys, "orders" and
 * "paging". Each value is delegated to an adapter obtained from the shared Moshi instance, so the
 * orders and the paging structure are parsed elsewhere. This class only checks that both values
 * are present and non-null before it calls the constructor.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.common.model.RemotePaging

internal class RemoteOrderHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOrderHistory>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("orders", "paging")
    /**
     * Types.newParameterizedType builds List<RemoteOrder> at runtime because generic arguments are
     * erased, and the list adapter then hands each element to the RemoteOrder adapter.
     */
    private val listOfRemoteOrderAdapter: JsonAdapter<List<RemoteOrder>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOrder::class.java),
            emptySet(), "orders")
    private val remotePagingAdapter: JsonAdapter<RemotePaging> = moshi.adapter(
        RemotePaging::class.java, emptySet(), "paging")

    override fun fromJson(reader: JsonReader): RemoteOrderHistory {
        var orders: List<RemoteOrder>? = null
        var paging: RemotePaging? = null
        reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// "orders": null throws here, whereas an empty array yields an empty list and is
				// accepted.
				0 -> orders = listOfRemoteOrderAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("orders", "orders", reader)
				1 -> paging = remotePagingAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("paging", "paging", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()
        // Absence is checked only after endObject, so a missing key is reported once the whole
        // object has been read.
        return RemoteOrderHistory(
                orders ?: throw Util.missingProperty("orders", "orders", reader),
                paging ?: throw Util.missingProperty("paging", "paging", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOrderHistory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orders")
        listOfRemoteOrderAdapter.toJson(writer, value_.orders)
        writer.name("paging")
        remotePagingAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteOrderHistory)"
}
