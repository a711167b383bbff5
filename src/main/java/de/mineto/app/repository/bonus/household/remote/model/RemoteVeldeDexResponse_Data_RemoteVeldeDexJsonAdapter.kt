/*
 * Maps the JSON household state object onto RemoteVeldeDex, reading the key state into the
 * householdState property along with three optional strings. Decoding collects each field in a
 * local variable during one pass over the keys, then builds the object. It requires state and
 * leaves the others null when they are absent or null. Encoding writes all four keys in a fixed
 * order under the same JSON names.
 */
package de.mineto.app.repository.bonus.household.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
class RemoteVeldeDexResponse_Data_RemoteVeldeDexJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteVeldeDexResponse.Data.RemoteVeldeDex>() {
  /**
   * The index of each name here is its branch number in fromJson: 0 state, 1 email, 2 firstName, 3
   * createdAt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "email", "firstName",
      "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "householdState")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("RemoteVeldeDexResponse.Data.RemoteVeldeDex").append(')') 
  }

  override fun fromJson(reader: JsonReader): RemoteVeldeDexResponse.Data.RemoteVeldeDex {
    var householdState: String? = null
    var email: String? = null
    var firstName: String? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null state is rejected with unexpectedNull, whose message cites the property
        // householdState and the JSON key state.
        0 -> householdState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("householdState",
            "state", reader)
        1 -> email = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> createdAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"state":"X","email":null} yields householdState X with three nulls, while
    // {"email":"a"} throws missingProperty for state.
    return RemoteVeldeDexResponse.Data.RemoteVeldeDex(
        householdState = householdState ?: throw Util.missingProperty("householdState", "state", reader),
        email = email,
        firstName = firstName,
        createdAt = createdAt
    )
  }

  override fun toJson(writer: JsonWriter,
      value: RemoteVeldeDexResponse.Data.RemoteVeldeDex?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stringAdapter.toJson(writer, value.householdState)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
