/*
 * Reads and writes RemoteVouchersData by mapping its single JSON key, couponsOfBasket, to
 * vouchersOfBasket. The nested object is handed to a Moshi adapter for VouchersOfBasket, which is
 * obtained once in the constructor.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteVouchersDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteVouchersData>() {
  /**
   * selectName returns index 0 for couponsOfBasket and -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("couponsOfBasket")

  private val nullableVouchersOfBasketAdapter: JsonAdapter<VouchersOfBasket?> =
      moshi.adapter<VouchersOfBasket?>(VouchersOfBasket::class.java, emptySet(), "vouchersOfBasket")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteVouchersData"})"

  override fun fromJson(reader: JsonReader): RemoteVouchersData {
    // Starts as null, so a payload without couponsOfBasket still builds an object; if the key
    // appears twice, the last value wins.
    var vouchersOfBasket: VouchersOfBasket? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vouchersOfBasket = nullableVouchersOfBasketAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteVouchersData(
        vouchersOfBasket = vouchersOfBasket
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteVouchersData?) {
    if (value == null) {
      // A null top-level value is rejected instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("couponsOfBasket")
    nullableVouchersOfBasketAdapter.toJson(writer, value.vouchersOfBasket)
    writer.endObject()
  }
}
