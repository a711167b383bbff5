/*
 * Decodes and encodes the orders overview object by delegating each element to the RemoteShopOrder
 * adapter and the paging object to the RemoteShopQuaneNia adapter, both fetched from the Moshi
 * instance. fromJson collects the two fields in any order, skips unknown keys and throws if either
 * one is null or missing. toJson writes "orders" and then "paging".
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteShopOrderOverviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteShopOrderOverview>() {
  /**
   * Index 0 selects "orders" and index 1 selects "paging"; the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orders", "paging")

  /**
   * Each element goes through the RemoteShopOrder adapter, so one bad order fails the whole list.
   */
  private val listOfRemoteShopOrderAdapter: JsonAdapter<List<RemoteShopOrder>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteShopOrder::class.java), emptySet(), "orders")

  private val remoteShopQuaneNiaAdapter: JsonAdapter<RemoteShopQuaneNia> =
      moshi.adapter(RemoteShopQuaneNia::class.java, emptySet(), "paging")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopOrderOverview)"

  override fun fromJson(reader: JsonReader): RemoteShopOrderOverview {
    reader.beginObject()
    var orders: List<RemoteShopOrder>? = null
    var paging: RemoteShopQuaneNia? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognised keys and their values are discarded.
          reader.skipValue()
        }
        0 -> {
          // An explicit null list throws, while an empty array decodes to an empty list.
          orders = listOfRemoteShopOrderAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("orders", "orders", reader)
        }
        1 -> {
          paging = remoteShopQuaneNiaAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("paging", "paging", reader)
        }
      }
    }
    reader.endObject()
    // Both fields are required, so an object missing "paging" throws even when orders were read.
    return RemoteShopOrderOverview(
        orders = orders ?: throw Util.missingProperty("orders", "orders", reader),
        paging = paging ?: throw Util.missingProperty("paging", "paging", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteShopOrderOverview?) {
    if (value == null) {
      // Null input is rejected, so callers must use nullSafe() to write nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orders")
    listOfRemoteShopOrderAdapter.toJson(writer, value.orders)
    writer.name("paging")
    remoteShopQuaneNiaAdapter.toJson(writer, value.paging)
    writer.endObject()
  }
}
