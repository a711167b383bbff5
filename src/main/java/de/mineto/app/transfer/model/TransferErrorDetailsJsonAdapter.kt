/*
 * Converts TransferErrorDetails to and from a JSON object keyed extensions and requestDetails,
 * passing each value to an adapter from Moshi and skipping unknown keys. fromJson records the keys
 * it reads in a bit mask. It uses the plain constructor when both keys appeared, and otherwise the
 * Kotlin defaults constructor, so absent fields keep their declared defaults.
 */
package de.mineto.app.transfer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import app.dispatchers.TransferGatewayExtension
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ForbiddenComment", "LongParameterList", "LongMethod", "MagicNumber", "ReturnTypeCount", "SpellCheckingInspection")
class TransferErrorDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TransferErrorDetails>() {

  /**
   * Looked up on the first read that misses a key, then reused; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TransferErrorDetails>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("extensions", "requestDetails")

  private val nullableTransferGatewayExtensionAdapter: JsonAdapter<TransferGatewayExtension?> =
      moshi.adapter(TransferGatewayExtension::class.java, emptySet(), "extensions")

  private val requestDetailsAdapter: JsonAdapter<TransferErrorDetails.RequestDetails> =
      moshi.adapter(TransferErrorDetails.RequestDetails::class.java, emptySet(), "requestDetails")

  override fun toString(): String = "GeneratedJsonAdapter(TransferErrorDetails)"

  override fun fromJson(reader: JsonReader): TransferErrorDetails {
    var extensions: TransferGatewayExtension? = null
    var requestDetails: TransferErrorDetails.RequestDetails? = null
    // Starts with every bit set; clearing bit 0 marks extensions as read and bit 1 marks
    // requestDetails.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          extensions = nullableTransferGatewayExtensionAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // A JSON null fails here because the property is not nullable, while an absent key falls
          // back to the default.
          requestDetails = requestDetailsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("requestDetails", "requestDetails",
              reader)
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
    // 0xFFFFFFFC is -1 with both low bits cleared, meaning both keys were read; with only
    // extensions present the mask is 0xFFFFFFFE and the reflective path runs.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return TransferErrorDetails(
          extensions = extensions,
          requestDetails = requestDetails as TransferErrorDetails.RequestDetails
      )
    } else {
      val localConstructor: Constructor<TransferErrorDetails> = this.constructorRef ?:
          TransferErrorDetails::class.java.getDeclaredConstructor(TransferGatewayExtension::class.java,
          TransferErrorDetails.RequestDetails::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A set mask bit tells the constructor to use the default for that field; the trailing null
      // fills the marker argument.
      return localConstructor.newInstance(extensions, requestDetails, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TransferErrorDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extensions")
    nullableTransferGatewayExtensionAdapter.toJson(writer, value.extensions)
    writer.name("requestDetails")
    requestDetailsAdapter.toJson(writer, value.requestDetails)
    writer.endObject()
  }
}
