/*
 * Converts TeaserDataJsonModel to and from JSON with Moshi, reading keys in any order and writing
 * them in a fixed order. Three delegate adapters, looked up on the Moshi instance at construction,
 * handle Instant, String and the nested conditions object. fromJson collects each value into a
 * nullable local and builds the model only after the object closes, so all twelve fields must be
 * present and non-null.
 */
package de.mineto.app.repository.teaser.model

import java.time.Instant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TeaserDataJsonModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeaserDataJsonModel>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0 to 11 must keep
   * the same order; the JSON key campaignID fills the property campaignId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "headline",
      "subtitle", "campaignID", "themeImageURL", "textColor", "backgroundColor",
      "backgroundColorLight", "url", "position", "conditions")

  /**
   * Core Moshi has no built-in Instant adapter, so one must be registered on the instance passed
   * in or this lookup fails; it serves both startDate and endDate.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "startDate")

  /**
   * Shared by all nine String properties; a JSON number or other non-string token makes it throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  private val teaserConditionsAdapter:
      JsonAdapter<TeaserDataJsonModel.TeaserConditions> =
      moshi.adapter(TeaserDataJsonModel.TeaserConditions::class.java, emptySet(), "conditions")

  /**
   * Initial capacity 41 is exactly the length of the resulting label.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TeaserDataJsonModel").append(')') }

  public override fun fromJson(reader: JsonReader): TeaserDataJsonModel {
    // Each field starts null so that a key absent from the JSON can be detected and reported after
    // the loop.
    var startDate: Instant? = null
    var endDate: Instant? = null
    var headline: String? = null
    var subtitle: String? = null
    var campaignId: String? = null
    var themeImageURL: String? = null
    var textColor: String? = null
    var backgroundColor: String? = null
    var backgroundColorLight: String? = null
    var url: String? = null
    var position: String? = null
    var conditions: TeaserDataJsonModel.TeaserConditions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Known keys map to their index and unknown ones to -1; a duplicate key simply overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // stays positioned on the next name.
          reader.skipValue()
        }
        // An explicit JSON null is rejected at once with unexpectedNull, which names both the
        // property and the JSON key, e.g. campaignId and campaignID.
        0 -> startDate = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        1 -> endDate = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        2 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
            "headline", reader)
        3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        4 -> campaignId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignId",
            "campaignID", reader)
        5 -> themeImageURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "themeImageURL", "themeImageURL", reader)
        6 -> textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
            "textColor", reader)
        7 -> backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "backgroundColor", "backgroundColor", reader)
        8 -> backgroundColorLight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "backgroundColorLight", "backgroundColorLight", reader)
        9 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        10 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        11 -> conditions = teaserConditionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "conditions", "conditions", reader)
        else -> {
        }
      }
    }
    // Called only after hasNext is false, closing the object before any missing-field checks run.
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here; e.g. a
    // payload without position fails even though isComplete ignores that field.
    return TeaserDataJsonModel(
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        campaignId = campaignId ?: throw Util.missingProperty("campaignId", "campaignID", reader),
        themeImageURL = themeImageURL ?: throw Util.missingProperty("themeImageURL", "themeImageURL",
            reader),
        textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        backgroundColorLight = backgroundColorLight ?: throw Util.missingProperty(
            "backgroundColorLight", "backgroundColorLight", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        conditions = conditions ?: throw Util.missingProperty("conditions", "conditions", reader)
    )
  }

  /**
   * A null value is refused; wrapping the adapter with nullSafe() handles null instead.
   */
  public override fun toJson(writer: JsonWriter, value: TeaserDataJsonModel?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all twelve keys in declaration order using the same key names fromJson accepts,
    // including campaignID rather than the property name.
    writer.beginObject()
    writer.name("startDate")
    instantAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    instantAdapter.toJson(writer, value.endDate)
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("campaignID")
    stringAdapter.toJson(writer, value.campaignId)
    writer.name("themeImageURL")
    stringAdapter.toJson(writer, value.themeImageURL)
    writer.name("textColor")
    stringAdapter.toJson(writer, value.textColor)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("backgroundColorLight")
    stringAdapter.toJson(writer, value.backgroundColorLight)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("position")
    stringAdapter.toJson(writer, value.position)
    writer.name("conditions")
    teaserConditionsAdapter.toJson(writer, value.conditions)
    writer.endObject()
  }
}
