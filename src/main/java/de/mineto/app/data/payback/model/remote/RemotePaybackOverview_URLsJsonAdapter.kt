/*
 * Converts between a JSON object with seven string keys and RemotePaybackOverview.URLs. fromJson
 * walks the object once and matches each key against a fixed options table. It reads each value
 * through one shared String adapter and builds the result only after the object closes. toJson
 * writes all seven keys back in the table's order. Every key must be present with a non-null
 * string, and keys outside the table are dropped.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackOverview_URLsJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaybackOverview.URLs>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * registration through 6 for app, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registration",
      "redeemPoints", "collectPoints", "highlights", "pointsOverview", "privoZo",
      "app")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "registration")

  override fun fromJson(reader: JsonReader): RemotePaybackOverview.URLs {
    // Each slot stays null until its key is seen, and a repeated key overwrites the earlier value,
    // so the last one wins.
    var registration: String? = null
    var redeemPoints: String? = null
    var collectPoints: String? = null
    var highlights: String? = null
    var pointsOverview: String? = null
    var privoZo: String? = null
    var app: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key fails here with a JsonDataException, which is a
        // different error from the missing-key one raised after the loop.
        0 -> registration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registration", "registration", reader)
        1 -> redeemPoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeemPoints", "redeemPoints", reader)
        2 -> collectPoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectPoints", "collectPoints", reader)
        3 -> highlights = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlights", "highlights", reader)
        4 -> pointsOverview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsOverview", "pointsOverview", reader)
        5 -> privoZo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privoZo", "privoZo", reader)
        6 -> app = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unmatched key, which selectName leaves in place, and skipValue
          // then drops its value however deeply it is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws, so the error names the first
    // missing field in constructor order.
    return RemotePaybackOverview.URLs(
        registration ?: throw Util.missingProperty("registration", "registration", reader),
        redeemPoints ?: throw Util.missingProperty("redeemPoints", "redeemPoints", reader),
        collectPoints ?: throw Util.missingProperty("collectPoints", "collectPoints", reader),
        highlights ?: throw Util.missingProperty("highlights", "highlights", reader),
        pointsOverview ?: throw Util.missingProperty("pointsOverview", "pointsOverview", reader),
        privoZo ?: throw Util.missingProperty("privoZo", "privoZo", reader),
        app ?: throw Util.missingProperty("app", "app", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemotePaybackOverview.URLs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registration")
    stringAdapter.toJson(writer, value.registration)
    writer.name("redeemPoints")
    stringAdapter.toJson(writer, value.redeemPoints)
    writer.name("collectPoints")
    stringAdapter.toJson(writer, value.collectPoints)
    writer.name("highlights")
    stringAdapter.toJson(writer, value.highlights)
    writer.name("pointsOverview")
    stringAdapter.toJson(writer, value.pointsOverview)
    writer.name("privoZo")
    stringAdapter.toJson(writer, value.privoZo)
    writer.name("app")
    stringAdapter.toJson(writer, value.app)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemotePaybackOverview.URLs" + ")"
}
