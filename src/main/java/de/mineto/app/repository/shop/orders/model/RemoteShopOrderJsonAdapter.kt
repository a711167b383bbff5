/*
 * Converts a JSON order object to and from RemoteShopOrder through Moshi, using child adapters
 * fetched once from the Moshi instance when the adapter is built. fromJson reads keys in any order
 * into nullable locals and skips unknown keys. After the object closes, it builds the order and
 * throws if any required field never appeared. toJson writes all seven keys in a fixed order and
 * hands each value to the matching child adapter.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteShopOrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteShopOrder>() {
  /**
   * The index of each name here is the selector used by the when branches in fromJson, so
   * reordering the list breaks decoding; the wire keys "orderDate", "orderId" and "orderValue"
   * fill date, id and price.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderDate", "orderId",
      "orderValue", "status", "channel", "orderActions", "timeSlot")

  /**
   * One String adapter serves date, id, status and channel.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "price")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "orderActions")

  private val nullableRemoteShopOrderTimeSlotAdapter: JsonAdapter<RemoteShopOrderTimeSlot?> =
      moshi.adapter(RemoteShopOrderTimeSlot::class.java, emptySet(), "timeSlot")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteShopOrder)"

  override fun fromJson(reader: JsonReader): RemoteShopOrder {
    reader.beginObject()
    var date: String? = null
    var id: String? = null
    var price: Int? = null
    var status: String? = null
    var channel: String? = null
    var orderActions: List<String>? = null
    var timeSlot: RemoteShopOrderTimeSlot? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values, so extra fields in the payload
          // do not fail decoding.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field throws at once, naming both the property and the wire
          // key.
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "orderDate", reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "orderId", reader)
        }
        2 -> {
          price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "orderValue", reader)
        }
        3 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        }
        4 -> {
          channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
        }
        5 -> {
          orderActions = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("orderActions", "orderActions", reader)
        }
        6 -> {
          // timeSlot is the only optional field: an explicit null is accepted, and if the key is
          // absent it stays null.
          timeSlot = nullableRemoteShopOrderTimeSlotAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after the whole object is read, so a missing
    // "orderValue" throws even if every other key was present.
    return RemoteShopOrder(
        date = date ?: throw Util.missingProperty("date", "orderDate", reader),
        id = id ?: throw Util.missingProperty("id", "orderId", reader),
        price = price ?: throw Util.missingProperty("price", "orderValue", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        orderActions = orderActions ?: throw Util.missingProperty("orderActions", "orderActions", reader),
        timeSlot = timeSlot
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, value: RemoteShopOrder?) {
    if (value == null) {
      // The adapter does not write null values itself; callers that need to write them must wrap
      // it in nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderDate")
    stringAdapter.toJson(writer, value.date)
    writer.name("orderId")
    stringAdapter.toJson(writer, value.id)
    writer.name("orderValue")
    intAdapter.toJson(writer, value.price)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("orderActions")
    // The list is written under the wire key, mirroring the names that fromJson reads.
    listOfStringAdapter.toJson(writer, value.orderActions as List<String>)
    writer.name("timeSlot")
    nullableRemoteShopOrderTimeSlotAdapter.toJson(writer, value.timeSlot)
    writer.endObject()
  }
}
