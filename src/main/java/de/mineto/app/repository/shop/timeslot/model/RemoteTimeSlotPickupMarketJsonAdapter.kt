/*
 * Parses and writes RemoteTimeSlotPickupMarket. fromJson gathers each field into a nullable local.
 * It rejects an explicit JSON null while reading that key, and rejects an absent key once the
 * object is closed. toJson writes all four keys in a fixed order.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteTimeSlotPickupMarketJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteTimeSlotPickupMarket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("companyName", "street",
      "zipCode", "city")

  /**
   * One String adapter serves all four properties, because each is a plain non-null string.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyName")

  override fun fromJson(reader: JsonReader): RemoteTimeSlotPickupMarket {
    var companyName: String? = null
    var street: String? = null
    var zipCode: String? = null
    var city: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null, for example "companyName": null, fails here at once, before any later
        // keys are read.
        0 -> companyName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("companyName", "companyName", reader)
        1 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
        2 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
        3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null, so missingProperty throws. The arguments are
    // checked in order. If street and city are both absent, the error names street.
    return RemoteTimeSlotPickupMarket(
        companyName = companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
        street = street ?: throw Util.missingProperty("street", "street", reader),
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotPickupMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the declaration order of the data class.
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteTimeSlotPickupMarket").append(')') }
}
