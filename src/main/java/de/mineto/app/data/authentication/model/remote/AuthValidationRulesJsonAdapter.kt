/*
 * Maps AuthValidationRules to and from a JSON object whose snake_case keys differ from the Kotlin
 * property names. One Int adapter from Moshi serves all three fields. fromJson reads keys in any
 * order into nullable locals and skips unknown ones. It constructs the object only once endObject
 * has consumed the closing brace. toJson writes the three keys back in declaration order.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthValidationRulesJsonAdapter(moshi: Moshi) : JsonAdapter<AuthValidationRules>() {

  /**
   * These are the JSON names, not the property names; selectName returns 0, 1 or 2 by position and
   * -1 for anything else, such as a key spelled firstnameMaxLength.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstname_length",
      "lastname_length", "password_length")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "firstnameMaxLength")

  override fun fromJson(reader: JsonReader): AuthValidationRules {
    var firstnameMaxLength: Int? = null
    var lastnameMaxLength: Int? = null
    var passwordMinLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws at once, so an explicit null and a missing key surface as
            // different errors.
            firstnameMaxLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("firstnameMaxLength", "firstname_length", reader)
        }
        1 -> {
            lastnameMaxLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("lastnameMaxLength", "lastname_length", reader)
        }
        2 -> {
            passwordMinLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("passwordMinLength", "password_length", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the three keys is absent, this throws missingProperty for the first null local;
    // for example, an object holding only password_length fails on firstnameMaxLength.
    return AuthValidationRules(
        firstnameMaxLength = firstnameMaxLength ?: throw
            Util.missingProperty("firstnameMaxLength", "firstname_length", reader),
        lastnameMaxLength = lastnameMaxLength ?: throw
            Util.missingProperty("lastnameMaxLength", "lastname_length", reader),
        passwordMinLength = passwordMinLength ?: throw
            Util.missingProperty("passwordMinLength", "password_length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthValidationRules?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstname_length")
    intAdapter.toJson(writer, value_.firstnameMaxLength)
    writer.name("lastname_length")
    intAdapter.toJson(writer, value_.lastnameMaxLength)
    writer.name("password_length")
    intAdapter.toJson(writer, value_.passwordMinLength)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AuthValidationRules").append(')') }
}
