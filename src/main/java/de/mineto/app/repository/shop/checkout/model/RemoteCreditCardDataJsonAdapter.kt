/*
 * Converts credit card records between JSON objects and RemoteCreditCardData with Moshi. A String
 * adapter and a primitive Boolean adapter are resolved once in the constructor. fromJson matches
 * each key against the options table and converts its value through one of them. toJson writes the
 * seven keys in declaration order. Every property is required and non-null, so a missing key and
 * an explicit null each fail, with different errors.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCreditCardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCreditCardData>() {
  /**
   * List positions 0 to 6 are the branch numbers in fromJson; any change here must keep both in
   * step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "creditCardExpiry",
      "pseudoCardNumber", "brand", "creditCardExpired", "creditCardExpiresThisMonth",
      "incomplete")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Resolved from the primitive type, which here reads only JSON booleans; an explicit null
   * reaches the unexpectedNull checks below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "creditCardExpired")

  override fun fromJson(reader: JsonReader): RemoteCreditCardData {
    var id: String? = null
    var creditCardExpiry: String? = null
    var pseudoCardNumber: String? = null
    var brand: String? = null
    // The flags are held as Boolean? so the code can tell a missing key apart from an actual false
    // after the loop.
    var creditCardExpired: Boolean? = null
    var creditCardExpiresThisMonth: Boolean? = null
    var incomplete: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for any key throws unexpectedNull right away, while a key that never
        // appears throws missingProperty only after the whole object has been read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> creditCardExpiry = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creditCardExpiry", "creditCardExpiry", reader)
        2 -> pseudoCardNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pseudoCardNumber", "pseudoCardNumber", reader)
        3 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        4 -> creditCardExpired = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creditCardExpired", "creditCardExpired", reader)
        5 -> creditCardExpiresThisMonth = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creditCardExpiresThisMonth", "creditCardExpiresThisMonth", reader)
        6 -> incomplete = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("incomplete", "incomplete", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so new server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis checks one required key in turn; with several keys missing, the first in this
    // order (id, then creditCardExpiry, and so on) is the one reported.
    return RemoteCreditCardData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        creditCardExpiry = creditCardExpiry ?: throw Util.missingProperty("creditCardExpiry",
            "creditCardExpiry", reader),
        pseudoCardNumber = pseudoCardNumber ?: throw Util.missingProperty("pseudoCardNumber",
            "pseudoCardNumber", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        creditCardExpired = creditCardExpired ?: throw Util.missingProperty("creditCardExpired",
            "creditCardExpired", reader),
        creditCardExpiresThisMonth = creditCardExpiresThisMonth ?:
            throw Util.missingProperty("creditCardExpiresThisMonth", "creditCardExpiresThisMonth",
                reader),
        incomplete = incomplete ?: throw Util.missingProperty("incomplete", "incomplete", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCreditCardData?) {
    if (value_ == null) {
      // Non-null input is a precondition; a caller passing null must wrap the adapter as the
      // message states.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("creditCardExpiry")
    stringAdapter.toJson(writer, value_.creditCardExpiry)
    writer.name("pseudoCardNumber")
    stringAdapter.toJson(writer, value_.pseudoCardNumber)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("creditCardExpired")
    booleanAdapter.toJson(writer, value_.creditCardExpired)
    writer.name("creditCardExpiresThisMonth")
    booleanAdapter.toJson(writer, value_.creditCardExpiresThisMonth)
    writer.name("incomplete")
    booleanAdapter.toJson(writer, value_.incomplete)
    writer.endObject()
  }

  /**
   * 42 matches the output length exactly: 21 prefix characters, 20 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("RemoteCreditCardData").append(')')
  }
}
