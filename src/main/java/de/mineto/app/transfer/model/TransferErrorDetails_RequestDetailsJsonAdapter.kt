/*
 * Converts TransferErrorDetails.RequestDetails to and from a JSON object keyed correlationId and
 * serviceType, reading and writing both through one nullable String adapter. fromJson marks the
 * keys it reads in a bit mask and calls the plain constructor only when both appeared. Otherwise
 * the Kotlin defaults constructor leaves absent strings at their null default.
 */
package de.mineto.app.transfer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ForbiddenComment", "LongParameterList", "LongMethod", "MagicNumber", "ReturnTypeCount", "SpellCheckingInspection")
class TransferErrorDetails_RequestDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransferErrorDetails.RequestDetails>() {

  @Volatile
  private var constructorRef: Constructor<TransferErrorDetails.RequestDetails>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("correlationId", "serviceType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "correlationId")

  override fun toString(): String = "GeneratedJsonAdapter(TransferErrorDetails.RequestDetails)"

  override fun fromJson(reader: JsonReader): TransferErrorDetails.RequestDetails {
    var correlationId: String? = null
    var serviceType: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          correlationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // Unlike requestDetails in the parent adapter, an explicit JSON null is accepted here.
          serviceType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only serviceType present the mask is 0xFFFFFFFD, so the defaults constructor
    // runs and correlationId stays null.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return TransferErrorDetails.RequestDetails(
          correlationId = correlationId,
          serviceType = serviceType
      )
    } else {
      // Cached after the first lookup; concurrent first calls may each look it up and store an
      // equal constructor.
      val localConstructor: Constructor<TransferErrorDetails.RequestDetails> = this.constructorRef ?:
          TransferErrorDetails.RequestDetails::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(correlationId, serviceType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TransferErrorDetails.RequestDetails?) {
    // Null root values are rejected; callers that need them wrap the adapter with nullSafe, as the
    // message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("correlationId")
    nullableStringAdapter.toJson(writer, value.correlationId)
    writer.name("serviceType")
    nullableStringAdapter.toJson(writer, value.serviceType)
    writer.endObject()
  }
}
