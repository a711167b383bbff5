/*
 * Converts CreateReorderPostBody to and from JSON using Moshi's streaming reader and writer.
 * fromJson walks the object's keys once and matches each key against the options table by index.
 * It gathers the values into local nullable variables and builds the data class only after the
 * object closes. toJson writes the same five keys in a fixed order. In both directions the
 * property serviceType uses the JSON key serviceTypes.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CreateReorderPostBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateReorderPostBody>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so reordering
   * them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "marketId", "zipCode",
      "serviceTypes", "clientInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "marketId")

  override fun fromJson(reader: JsonReader): CreateReorderPostBody {
    var orderId: String? = null
    var marketId: String? = null
    var zipCode: String? = null
    var serviceType: String? = null
    var clientInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderId = nullableStringAdapter.fromJson(reader)
        // A JSON null for this required key throws unexpectedNull at once, while a key that never
        // appears is caught later by missingProperty.
        1 -> marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId",
            "marketId", reader)
        2 -> zipCode = nullableStringAdapter.fromJson(reader)
        3 -> serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType", "serviceTypes", reader)
        4 -> clientInfo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building after endObject lets required keys appear anywhere in the object; for example, an
    // object holding only marketId still fails here on serviceType.
    return CreateReorderPostBody(
        marketId = marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
        zipCode = zipCode,
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceTypes", reader),
        clientInfo = clientInfo,
        orderId = orderId
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: CreateReorderPostBody?) {
    // Callers that may pass a null body must wrap this adapter with nullSafe(), as the message
    // says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("marketId")
    stringAdapter.toJson(writer, value_.marketId)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.name("serviceTypes")
    stringAdapter.toJson(writer, value_.serviceType)
    writer.name("clientInfo")
    nullableStringAdapter.toJson(writer, value_.clientInfo)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the exact length of GeneratedJsonAdapter(CreateReorderPostBody): 21 plus
   * 21 plus 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CreateReorderPostBody").append(')') }
}
