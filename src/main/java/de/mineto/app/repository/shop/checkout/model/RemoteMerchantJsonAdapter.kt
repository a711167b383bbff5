/*
 * Converts between JSON objects and RemoteMerchant values with Moshi: fromJson reads up to four
 * optional string keys and builds the merchant, and toJson writes the same four keys back from the
 * merchant's properties. Both directions share one nullable string adapter and a fixed key list,
 * so a key added on one side must be added on the other.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMerchantJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMerchant>() {
  /**
   * Key order here sets the indices matched in fromJson, from merchantName at 0 to
   * dataProtectionUrl at 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("merchantName", "displayName",
      "termsUrl", "dataProtectionUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteMerchant" + ")"

  /**
   * A missing key and an explicit JSON null both leave a field null; if a key repeats, the last
   * value wins.
   */
  override fun fromJson(reader: JsonReader): RemoteMerchant {
    var merchantName: String? = null
    var displayName: String? = null
    var termsUrl: String? = null
    var dataProtectionUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key is skipped together with
      // its value.
      when (reader.selectName(options)) {
        0 -> merchantName = nullableStringAdapter.fromJson(reader)
        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> termsUrl = nullableStringAdapter.fromJson(reader)
        3 -> dataProtectionUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are positional, so they must stay in the constructor's parameter order.
    return RemoteMerchant(
        merchantName,
        displayName,
        termsUrl,
        dataProtectionUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteMerchant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("merchantName")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("termsUrl")
    nullableStringAdapter.toJson(writer, value.termsAndConditionsUrl)
    writer.name("dataProtectionUrl")
    nullableStringAdapter.toJson(writer, value.privacyUrl)
    writer.endObject()
  }
}
