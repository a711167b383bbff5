/*
 * Converts RemotePriceInformation to and from a JSON object with Moshi. fromJson matches each key
 * against the options table and stores its value in a local, then builds the instance once the
 * object closes. Every property is nullable, so absent or null keys just leave null and no key is
 * required. toJson writes the four keys back in table order through the same adapters.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePriceInformationJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePriceInformation>() {

  /**
   * The position of each name is the index selectName returns and the when branch in fromJson that
   * handles it; for example, regularPrice is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentRetailPrice", "grammage",
      "regularPrice", "discountInformation")

  /**
   * Uses the boxed Integer type so that a JSON null yields null. Shared by currentRetailPrice and
   * regularPrice.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "currentRetailPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "grammage")

  private val nullableRemoteDiscountInformationAdapter: JsonAdapter<RemoteDiscountInformation?> =
      moshi.adapter<RemoteDiscountInformation?>(RemoteDiscountInformation::class.java, emptySet(),
      "discountInformation")

  override fun fromJson(reader: JsonReader): RemotePriceInformation {
    var currentRetailPrice: Int? = null
    var grammage: String? = null
    var regularPrice: Int? = null
    var discountInformation: RemoteDiscountInformation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys get -1 and are skipped along with their values. A key seen twice keeps its
      // last value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> currentRetailPrice = nullableIntAdapter.fromJson(reader)
        1 -> grammage = nullableStringAdapter.fromJson(reader)
        2 -> regularPrice = nullableIntAdapter.fromJson(reader)
        3 -> discountInformation = nullableRemoteDiscountInformationAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // No missingProperty checks are needed because the constructor accepts null for all four
    // properties.
    return RemotePriceInformation(
        currentRetailPrice,
        grammage,
        regularPrice,
        discountInformation
    )
  }

  override fun toJson(writer: JsonWriter, value: RemotePriceInformation?) {
    // A null instance is refused rather than written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to their nullable adapters; whether the key then appears depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("currentRetailPrice")
    nullableIntAdapter.toJson(writer, value.currentRetailPrice)
    writer.name("grammage")
    nullableStringAdapter.toJson(writer, value.grammage)
    writer.name("regularPrice")
    nullableIntAdapter.toJson(writer, value.regularPrice)
    writer.name("discountInformation")
    nullableRemoteDiscountInformationAdapter.toJson(writer, value.discountInformation)
    writer.endObject()
  }

  override fun toString(): String {
    // 44 is the exact result length: a 21-character prefix, the 22-character type name and a
    // closing parenthesis.
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("RemotePriceInformation").append(')') }
  }
}
