/*
 * Converts a receipt's market entry, made of five optional string keys: wwIdent, name, street,
 * zipCode and city. No value is required, so fromJson never fails on a missing key or a JSON null.
 * Each property stays null unless its key carries a string. toJson writes all five keys in a fixed
 * order through one nullable string adapter, including those whose value is null.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteCombinedEbonResponse_Data_EbonResponse_Ebon_MarketJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "name", "street",
      "zipCode", "city")

  /**
   * This adapter is shared by all five properties and returns null for a JSON null instead of
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "wwIdent")

  /**
   * Capacity 78 is 21 for the prefix, 56 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market {
    var wwIdent: String? = null
    var name: String? = null
    var street: String? = null
    var zipCode: String? = null
    var city: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value; with two "city" entries, the second one
          // is kept.
          wwIdent = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          street = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          zipCode = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          city = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} produces a Market whose five properties are all null.
    return RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market(
        wwIdent = wwIdent,
        name = name,
        street = street,
        zipCode = zipCode,
        city = city
    )
  }

  /**
   * The Market itself must not be null, but each of its properties may be.
   */
  override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse.Ebon.Market?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("wwIdent")
    nullableStringAdapter.toJson(writer, value.wwIdent)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value.street)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value.zipCode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.endObject()
  }
}
