/*
 * Maps JSON objects to RemoteOrderDetails and back with Moshi, handing each field to an adapter
 * for its type. fromJson requires all three keys to be present and non-null, and fails in two
 * distinct ways: an explicit null fails as soon as it is read, while an absent key fails only
 * after the whole object has been read. toJson writes the three keys in a fixed order and refuses
 * a null value itself.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteOrderDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetails>() {
  /**
   * Indices 0, 1 and 2 in fromJson refer to these keys in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "invoiceAddress",
      "deliveryAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  private val remoteInvoiceAddressAdapter: JsonAdapter<RemoteInvoiceAddress> =
      moshi.adapter(RemoteInvoiceAddress::class.java, emptySet(), "invoiceAddress")

  private val remoteDeliveryAddressAdapter: JsonAdapter<RemoteDeliveryAddress> =
      moshi.adapter(RemoteDeliveryAddress::class.java, emptySet(), "deliveryAddress")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteOrderDetails" + ")"

  override fun fromJson(reader: JsonReader): RemoteOrderDetails {
    // Locals start null to mark a key not yet seen; the checks after endObject turn any one still
    // null into a missing-property error.
    var orderId: String? = null
    var invoiceAddress: RemoteInvoiceAddress? = null
    var deliveryAddress: RemoteDeliveryAddress? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"orderId": null} fails here with unexpectedNull and never reaches the
        // missing-property check.
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "orderId", reader)
        1 -> invoiceAddress = remoteInvoiceAddressAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("invoiceAddress", "invoiceAddress", reader)
        2 -> deliveryAddress = remoteDeliveryAddressAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deliveryAddress", "deliveryAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOrderDetails(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        invoiceAddress = invoiceAddress ?: throw Util.missingProperty("invoiceAddress",
        "invoiceAddress", reader),
        deliveryAddress = deliveryAddress ?: throw Util.missingProperty("deliveryAddress",
        "deliveryAddress", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOrderDetails?) {
    // Null is refused here; a caller that needs null output must wrap the adapter with nullSafe,
    // as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("invoiceAddress")
    remoteInvoiceAddressAdapter.toJson(writer, value.invoiceAddress)
    writer.name("deliveryAddress")
    remoteDeliveryAddressAdapter.toJson(writer, value.deliveryAddress)
    writer.endObject()
  }
}
