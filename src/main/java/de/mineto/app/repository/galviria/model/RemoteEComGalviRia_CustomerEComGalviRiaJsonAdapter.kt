/*
 * Converts between a JSON object and RemoteEComGalviRia.CustomerEComGalviRia, which has four
 * required keys: three strings and a nested market object. fromJson walks the object's keys once
 * and picks a branch by each key's index in options. It hands the nested market value to whatever
 * adapter Moshi resolves for RemoteEComMarket. toJson writes the same four keys back in a fixed
 * order. The instance keeps no state between calls beyond the adapters resolved at construction.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteEComGalviRia_CustomerEComGalviRiaJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteEComGalviRia.CustomerEComGalviRia>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson, so adding or
   * reordering a name means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerZipCode", "serviceType", "marketType", "market")

  /**
   * Resolved once and shared by customerZipCode, serviceType and marketType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "customerZipCode")

  /**
   * The rules for decoding the nested object come from whatever adapter Moshi resolves for
   * RemoteEComMarket, not from this class.
   */
  private val remoteEComMarketAdapter: JsonAdapter<RemoteEComGalviRia.RemoteEComMarket> =
      moshi.adapter<RemoteEComGalviRia.RemoteEComMarket>(RemoteEComGalviRia.RemoteEComMarket::class.java, emptySet(), "market")

  public override fun toString(): String = buildString(75) {
      append("GeneratedJsonAdapter(").append("RemoteEComGalviRia.CustomerEComGalviRia").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteEComGalviRia.CustomerEComGalviRia {
    // Locals start as null, so after the loop null can only mean the key never appeared, because
    // an explicit JSON null is rejected inside the loop by unexpectedNull.
    var customerZipCode: String? = null
    var serviceType: String? = null
    var marketType: String? = null
    var market: RemoteEComGalviRia.RemoteEComMarket? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> customerZipCode = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("customerZipCode", "customerZipCode", reader)
        1 -> serviceType = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("serviceType", "serviceType", reader)
        2 -> marketType = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("marketType", "marketType", reader)
        3 -> market = remoteEComMarketAdapter.fromJson(reader) ?: throw unexpectedNull("market",
            "market", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming the unmatched name, so the name must be
          // skipped before its value, whether that value is a scalar, an object or an array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked in argument order, so an empty object {} fails with
    // missingProperty for customerZipCode before the other keys are looked at.
    return RemoteEComGalviRia.CustomerEComGalviRia(
        customerZipCode = customerZipCode ?: throw missingProperty("customerZipCode",
            "customerZipCode", reader),
        serviceType = serviceType ?: throw missingProperty("serviceType", "serviceType",
            reader),
        marketType = marketType ?: throw missingProperty("marketType", "marketType", reader),
        market = market ?: throw missingProperty("market", "market", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: RemoteEComGalviRia.CustomerEComGalviRia?) {
    // A null value is refused outright; to emit JSON null, callers need the nullSafe wrapper named
    // in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerZipCode")
    stringAdapter.toJson(writer, value_.customerZipCode)
    writer.name("serviceType")
    stringAdapter.toJson(writer, value_.serviceType)
    writer.name("marketType")
    stringAdapter.toJson(writer, value_.marketType)
    writer.name("market")
    remoteEComMarketAdapter.toJson(writer, value_.market)
    writer.endObject()
  }
}
