/*
 * Converts the JSON object of a Payback account overview to and from
 * RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview. Keys are matched by their
 * position in a fixed name table, and nested values go to adapters obtained from Moshi once, at
 * construction. fromJson collects each field into a local, skips keys it does not know, and builds
 * the object only after the whole JSON object is consumed, so required fields are checked at the
 * end. toJson writes all eight keys in table order under their JSON names, so fromJson can read
 * its output back.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackAccountDataResponse_Data_GetPaybackAccountOverviewJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview>() {
  /**
   * The position of each name is the number selectName returns and the when in fromJson branches
   * on, so reordering this list means renumbering those branches. "_embedded" and
   * "paybackNumberWithPrefix" are the JSON spellings of the embedded and extendedPaybackNumber
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_embedded", "hasAccountBinding",
      "loginType", "paybackNumber", "paybackNumberWithPrefix", "points", "tokenExpired", "url")

  private val embeddedAdapter:
      JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded> =
      moshi.adapter(RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded::class.java,
      emptySet(), "embedded")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasAccountBinding")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loginType")

  /**
   * This has the same String type as stringAdapter. The difference lies only in fromJson, which
   * keeps a null result from this one instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "paybackNumber")

  private val nullablePointsAdapter:
      JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points> =
      moshi.adapter(RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points::class.java,
      emptySet(), "points")

  override fun fromJson(reader: JsonReader):
      RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview {
    // Locals start as null, so after the loop null means the key never came or, for optional
    // fields, came as JSON null. If a key repeats, the later value overwrites the earlier one.
    var embedded: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded? = null
    var hasAccountBinding: Boolean? = null
    var loginType: String? = null
    var paybackNumber: String? = null
    var paybackNumberWithPrefix: String? = null
    var points: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points? = null
    var tokenExpired: Boolean? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field throws unexpectedNull at once on an explicit JSON null, naming both the
        // property and the JSON key.
        0 -> embedded = embeddedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embedded",
            "_embedded", reader)
        1 -> hasAccountBinding = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasAccountBinding", "hasAccountBinding", reader)
        2 -> loginType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("loginType", "loginType", reader)
        3 -> paybackNumber = nullableStringAdapter.fromJson(reader)

        4 -> paybackNumberWithPrefix = nullableStringAdapter.fromJson(reader)

        5 -> points = nullablePointsAdapter.fromJson(reader)

        6 -> tokenExpired = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenExpired", "tokenExpired", reader)
        7 -> url = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so extra
          // fields in the payload are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here were absent and raise missingProperty, checked in argument
    // order. For example, a payload holding only hasAccountBinding, loginType and tokenExpired
    // fails on embedded first.
    return RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview(
        embedded = embedded ?: throw Util.missingProperty("embedded", "_embedded", reader),
        hasAccountBinding = hasAccountBinding ?: throw
            Util.missingProperty("hasAccountBinding", "hasAccountBinding", reader),
        loginType = loginType ?: throw Util.missingProperty("loginType", "loginType", reader),
        paybackNumber = paybackNumber,
        extendedPaybackNumber = paybackNumberWithPrefix,
        points = points,
        tokenExpired = tokenExpired ?: throw
            Util.missingProperty("tokenExpired", "tokenExpired", reader),
        url = url
    )
  }

  override fun toJson(writer: JsonWriter,
      value: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview?) {
    // Null is rejected rather than written, so callers that need null output must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_embedded")
    embeddedAdapter.toJson(writer, value.embedded)
    writer.name("hasAccountBinding")
    booleanAdapter.toJson(writer, value.hasAccountBinding)
    writer.name("loginType")
    stringAdapter.toJson(writer, value.loginType)
    writer.name("paybackNumber")
    nullableStringAdapter.toJson(writer, value.paybackNumber)
    writer.name("paybackNumberWithPrefix")
    nullableStringAdapter.toJson(writer, value.extendedPaybackNumber)
    writer.name("points")
    nullablePointsAdapter.toJson(writer, value.points)
    writer.name("tokenExpired")
    booleanAdapter.toJson(writer, value.tokenExpired)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * The capacity 85 is the exact length: 21 characters for "GeneratedJsonAdapter(", 63 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(85) {
    append("GeneratedJsonAdapter(")
        .append("RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview")
    append(')')
  }
}
