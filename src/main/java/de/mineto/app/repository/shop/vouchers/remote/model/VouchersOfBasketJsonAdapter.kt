/*
 * Parses and writes VouchersOfBasket. basketId must be present and non-null, while coupons may be
 * missing or null. The nested vouchers go through a Moshi List adapter for RemoteVoucher.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VouchersOfBasketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VouchersOfBasket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "basketId")

  private val nullableListOfRemoteVoucherAdapter: JsonAdapter<List<RemoteVoucher>?> =
      moshi.adapter<List<RemoteVoucher>?>(Types.newParameterizedType(List::class.java, RemoteVoucher::class.java),
      emptySet(), "vouchers")

  override fun toString(): String = "GeneratedJsonAdapter(${"VouchersOfBasket"})"

  override fun fromJson(reader: JsonReader): VouchersOfBasket {
    // Nullable here so that a missing key can be detected after the loop, because the constructor
    // needs a non-null String.
    var basketId: String? = null
    var vouchers: List<RemoteVoucher>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          basketId = stringAdapter.fromJson(reader)
          // An explicit JSON null, as in {"basketId":null}, fails at once with a JsonDataException
          // that names the field.
          if (basketId == null) {
            throw Util.unexpectedNull("basketId", "basketId", reader)
          }
        }
        // A missing or null coupons entry leaves vouchers as null, not as an empty list.
        1 -> vouchers = nullableListOfRemoteVoucherAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VouchersOfBasket(
        basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        vouchers = vouchers
    )
  }

  override fun toJson(writer: JsonWriter, value: VouchersOfBasket?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketId")
    stringAdapter.toJson(writer, value.basketId)
    // Writes the JSON name coupons rather than the property name vouchers, so the output reads
    // back through fromJson.
    writer.name("coupons")
    nullableListOfRemoteVoucherAdapter.toJson(writer, value.vouchers)
    writer.endObject()
  }
}
