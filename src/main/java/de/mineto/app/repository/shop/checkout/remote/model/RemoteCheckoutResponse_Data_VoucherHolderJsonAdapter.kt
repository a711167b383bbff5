/*
 * Converts a checkout response's voucher holder between JSON and
 * RemoteCheckoutResponse.Data.VoucherHolder, reading the JSON key coupons into the vouchers
 * property. Reading strings and voucher lists is handed to adapters taken from Moshi at
 * construction. fromJson collects fields in any order and builds the object only after the closing
 * brace; toJson writes basketId, then coupons.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCheckoutResponse_Data_VoucherHolderJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutResponse.Data.VoucherHolder>() {
  /**
   * Index order must match the when branches in fromJson: 0 is basketId and 1 is coupons.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketId")

  /**
   * The name vouchers passed here is the property name, while the JSON key that is read and
   * written is coupons.
   */
  private val listOfRemoteVoucherAdapter: JsonAdapter<List<RemoteVoucher>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteVoucher::class.java),
      emptySet(), "vouchers")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "RemoteCheckoutResponse.Data.VoucherHolder" +
      ")"

  override fun fromJson(reader: JsonReader): RemoteCheckoutResponse.Data.VoucherHolder {
    var basketId: String? = null
    var vouchers: List<RemoteVoucher>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
            "basketId", reader)
        // A coupons key holding JSON null throws at once, while an empty array is accepted as an
        // empty list.
        1 -> vouchers = listOfRemoteVoucherAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vouchers", "coupons", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw here, and basketId is checked first, so an empty object reports basketId
    // as missing. A repeated key keeps its last value.
    return RemoteCheckoutResponse.Data.VoucherHolder(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        vouchers = vouchers ?: throw Util.missingProperty("vouchers", "coupons", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCheckoutResponse.Data.VoucherHolder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value_.basketId)
    writer.name("coupons")
    listOfRemoteVoucherAdapter.toJson(writer, value_.vouchers)
    writer.endObject()
  }
}
