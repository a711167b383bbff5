/*
 * Converts the nested TeaserConditions object to and from JSON. Unlike the outer adapter, both
 * flags are optional: an absent key and an explicit null both yield null, and neither throws.
 * Unknown keys are skipped.
 */
package de.mineto.app.repository.teaser.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TeaserDataJsonModel_TeaserConditionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeaserDataJsonModel.TeaserConditions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isBonusConnected", "isLoggedIn")

  /**
   * The boxed Boolean type is looked up so the adapter can return null; one instance serves both
   * flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBonusConnected")

  /**
   * Capacity 58 is exactly the length of the resulting label.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("TeaserDataJsonModel.TeaserConditions").append(')') }

  public override fun fromJson(reader: JsonReader): TeaserDataJsonModel.TeaserConditions {
    var isBonusConnected: Boolean? = null
    var isLoggedIn: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // true, false or null is kept as read; a non-boolean token makes the delegate throw.
        0 -> isBonusConnected = nullableBooleanAdapter.fromJson(reader)
        1 -> isLoggedIn = nullableBooleanAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    return TeaserDataJsonModel.TeaserConditions(
        isBonusConnected = isBonusConnected,
        isLoggedIn = isLoggedIn
    )
  }

  public override fun toJson(writer: JsonWriter, value: TeaserDataJsonModel.TeaserConditions?):
      Unit {
    // Null flags inside a present object go to the Boolean adapter; whether they appear as JSON
    // null depends on the writer's serializeNulls setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isBonusConnected")
    nullableBooleanAdapter.toJson(writer, value.isBonusConnected)
    writer.name("isLoggedIn")
    nullableBooleanAdapter.toJson(writer, value.isLoggedIn)
    writer.endObject()
  }
}
