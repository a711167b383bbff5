/*
 * Converts RemoteRegistrationBody to and from a JSON object with six required fields. Reading
 * matches each name against a fixed options table and passes the value to a per-type adapter taken
 * from the Moshi instance. The body is built only after the object closes, and writing uses the
 * same adapters, which are resolved once in the constructor.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.authentication.remote.model.RemoteRegistrationBody.RemoteCustomerType
import de.mineto.app.repository.authentication.remote.model.RemoteRegistrationBody.RemoteSalutation

public class RemoteRegistrationBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteRegistrationBody>() {
  /**
   * The order of these names fixes the indexes 0 to 5 that selectName returns in fromJson, so
   * reordering them without changing the when branches stores values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerType", "salutation",
      "firstName", "lastName", "email", "password")

  private val remoteCustomerTypeAdapter: JsonAdapter<RemoteCustomerType> =
      moshi.adapter(RemoteCustomerType::class.java, emptySet(), "customerType")

  private val remoteSalutationAdapter: JsonAdapter<RemoteSalutation> =
      moshi.adapter(RemoteSalutation::class.java, emptySet(), "salutation")

  /**
   * This single String adapter is reused for firstName, lastName, email and password.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  public override fun fromJson(reader: JsonReader): RemoteRegistrationBody {
    // Every field starts as null so that a name absent from the input can be detected after the
    // loop; if a name appears twice, the later value overwrites the earlier one.
    var customerType: RemoteCustomerType? = null
    var salutation: RemoteSalutation? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a field throws immediately instead of being stored.
        0 -> customerType = remoteCustomerTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customerType", "customerType", reader)
        1 -> salutation = remoteSalutationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("salutation", "salutation", reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstName", "firstName", reader)
        3 -> lastName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastName", "lastName", reader)
        4 -> email = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "email", reader)
        5 -> password = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name throws here, and the first absent field in this order is reported; for
    // example, input with only email and password fails on customerType.
    return RemoteRegistrationBody(
        customerType = customerType ?: throw Util.missingProperty("customerType", "customerType",
            reader),
        salutation = salutation ?: throw Util.missingProperty("salutation", "salutation", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteRegistrationBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are always written in this fixed order, whatever order the input had.
    writer.beginObject()
    writer.name("customerType")
    remoteCustomerTypeAdapter.toJson(writer, value_.customerType)
    writer.name("salutation")
    remoteSalutationAdapter.toJson(writer, value_.salutation)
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

  public override fun toString(): String {
    // 44 is only the builder's starting capacity.
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteRegistrationBody").append(')')
    }
  }
}
