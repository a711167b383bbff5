/*
 * Converts RemoteAddressResponse.Data, a wrapper whose only field is the addresses object, to and
 * from JSON. Decoding is delegated to the Addresses adapter that Moshi resolves. Unlike the fields
 * inside Addresses, this single field is required: a null or missing value is an error.
 */
package de.mineto.app.repository.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteAddressResponse_DataJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAddressResponse.Data>() {
  /**
   * With only one option, selectName can return just 0 or -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addresses")

  private val addressesAdapter: JsonAdapter<RemoteAddressResponse.Addresses> =
      moshi.adapter(RemoteAddressResponse.Addresses::class.java, emptySet(), "addresses")

  /**
   * The capacity matches the result length: 21 + 26 + 1 = 48.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteAddressResponse.Data").append(')') }

  override fun fromJson(reader: JsonReader): RemoteAddressResponse.Data {
    var addresses: RemoteAddressResponse.Addresses? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here, while a missing key fails later in missingProperty. In both
        // cases no Data is built.
        0 -> {
            // addresses
            addresses = addressesAdapter.fromJson(reader) ?: throw unexpectedNull("addresses",
                "addresses", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Any other top-level key is discarded together with its value.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteAddressResponse.Data(
        addresses = addresses ?: throw missingProperty("addresses", "addresses", reader)
    )
  }

  /**
   * The addresses value is non-null by type, so it is written directly through the Addresses
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value: RemoteAddressResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addresses")
    addressesAdapter.toJson(writer, value.addresses)
    writer.endObject()
  }
}
