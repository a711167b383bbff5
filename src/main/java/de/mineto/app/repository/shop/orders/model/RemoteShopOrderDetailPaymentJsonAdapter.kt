/*
 * Converts between a JSON object and RemoteShopOrderDetailPayment with Moshi. fromJson matches
 * each key against options and reads both strings with one shared adapter. It then checks that
 * both fields are present before building the object. toJson writes the two fields back under the
 * same names in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailPaymentJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteShopOrderDetailPayment>() {

  /**
   * A name's position in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "paymentMethod",
      "paymentMethodTitle"
  )
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "paymentMethod"
  )

  override fun fromJson(reader: JsonReader): RemoteShopOrderDetailPayment {
    reader.beginObject()
    var paymentMethod: String? = null
    var paymentMethodTitle: String? = null
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and a JSON null for either field is
      // rejected here at once.
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
              "paymentMethod", reader)
        }
        1 -> {
          paymentMethodTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paymentMethodTitle", "paymentMethodTitle", reader)
        }
      }
    }
    reader.endObject()
    // Absent keys are only detected here, after the whole object is read, and they fail with a
    // missing-property error.
    return RemoteShopOrderDetailPayment(
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "paymentMethod", reader),
        paymentMethodTitle = paymentMethodTitle ?: throw Util.missingProperty("paymentMethodTitle",
            "paymentMethodTitle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailPayment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentMethod")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("paymentMethodTitle")
    stringAdapter.toJson(writer, value_.paymentMethodTitle)
    writer.endObject()
  }
  
  /**
   * The capacity of 50 is the exact length: 21 characters for the prefix, 28 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String =
      StringBuilder(50).append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailPayment").append(
      ')').toString()
}
