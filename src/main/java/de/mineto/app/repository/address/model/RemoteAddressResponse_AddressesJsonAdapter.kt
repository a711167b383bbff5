/*
 * Converts RemoteAddressResponse.Addresses, a pair of one invoice address and a list of delivery
 * addresses, to and from JSON. Each element is handed to the Address adapter that Moshi resolves,
 * so the rules of that adapter apply to every nested object. Both keys are optional, so an empty
 * JSON object yields an Addresses with both fields null.
 */
package de.mineto.app.repository.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteAddressResponse_AddressesJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAddressResponse.Addresses>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("invoiceAddress", "deliveryAddresses")

  /**
   * Looked up from moshi rather than created directly, so nested objects go through whatever
   * adapter Moshi supplies for Address.
   */
  private val nullableAddressAdapter: JsonAdapter<RemoteAddressResponse.Address?> =
      moshi.adapter(RemoteAddressResponse.Address::class.java, emptySet(), "invoiceAddress")

  /**
   * The List type is built at runtime so that Moshi knows the element type despite erasure.
   */
  private val nullableListOfAddressAdapter:
      JsonAdapter<List<RemoteAddressResponse.Address>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteAddressResponse.Address::class.java), emptySet(), "deliveryAddresses")

  /**
   * The capacity matches the result length: 21 + 31 + 1 = 53.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemoteAddressResponse.Addresses").append(')') }

  /**
   * Neither field is checked after the loop, so a missing key and an explicit null both produce
   * null.
   */
  override fun fromJson(reader: JsonReader): RemoteAddressResponse.Addresses {
    var invoiceAddress: RemoteAddressResponse.Address? = null
    var deliveryAddresses: List<RemoteAddressResponse.Address>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // invoiceAddress
            invoiceAddress = nullableAddressAdapter.fromJson(reader)
        }
        1 -> {
            // deliveryAddresses
            deliveryAddresses = nullableListOfAddressAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteAddressResponse.Addresses(
        invoiceAddress = invoiceAddress,
        deliveryAddresses = deliveryAddresses
    )
  }

  /**
   * Both keys are always written, even when a value is null.
   */
  override fun toJson(writer: JsonWriter, value: RemoteAddressResponse.Addresses?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceAddress")
    nullableAddressAdapter.toJson(writer, value.invoiceAddress)
    writer.name("deliveryAddresses")
    nullableListOfAddressAdapter.toJson(writer, value.deliveryAddresses)
    writer.endObject()
  }
}
