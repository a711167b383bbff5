/*
 * Converts RegistrationBody to and from a JSON object with Moshi. Reading stores each property in
 * its own nullable local, chosen by the index that selectName returns against options, and builds
 * the body only after the object ends. A JSON null fails at once, while an absent key fails only
 * at construction. Writing emits all six names in a fixed order. The adapters are resolved from
 * the Moshi instance once, when this adapter is built.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegistrationBody>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerType", "salutation",
      "firstName", "lastName", "email", "password")

  private val customerTypeAdapter: JsonAdapter<RegistrationBody.CustomerType> =
      moshi.adapter(RegistrationBody.CustomerType::class.java, emptySet(), "customerType")

  private val salutationAdapter: JsonAdapter<RegistrationBody.Salutation> =
      moshi.adapter(RegistrationBody.Salutation::class.java, emptySet(), "salutation")

  /**
   * One String adapter serves firstName, lastName, email and password.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun fromJson(reader: JsonReader): RegistrationBody {
    var customerType: RegistrationBody.CustomerType? = null
    var salutation: RegistrationBody.Salutation? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, since each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        0 -> customerType = customerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "customerType", "customerType", reader)
        1 -> salutation = salutationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "salutation", "salutation", reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        3 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        5 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared; for example, an object lacking
    // "email" throws missingProperty for email here, after the whole object was consumed.
    return RegistrationBody(
        customerType = customerType ?: throw Util.missingProperty("customerType", "customerType",
            reader),
        salutation = salutation ?: throw Util.missingProperty("salutation", "salutation", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  /**
   * Rejects null instead of writing a JSON null; callers that need nullable output must wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RegistrationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerType")
    customerTypeAdapter.toJson(writer, value_.customerType)
    writer.name("salutation")
    salutationAdapter.toJson(writer, value_.salutation)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 characters of "GeneratedJsonAdapter(", 16 of "RegistrationBody" and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegistrationBody").append(')') }
}
