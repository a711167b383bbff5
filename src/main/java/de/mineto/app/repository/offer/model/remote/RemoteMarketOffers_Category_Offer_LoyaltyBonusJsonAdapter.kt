/*
 * Maps a loyalty bonus, an Int bonusValue and a String bonusType, to and from a JSON object. Both
 * fields are required, so fromJson throws when either one is null or missing. No defaults or mask
 * are involved, and the plain constructor is called directly.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketOffers_Category_Offer_LoyaltyBonusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMarketOffers.Category.Offer.LoyaltyBonus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bonusValue", "bonusType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bonusValue")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bonusType")

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.LoyaltyBonus?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bonusValue")
    intAdapter.toJson(writer, value_.bonusValue)
    writer.name("bonusType")
    stringAdapter.toJson(writer, value_.bonusType)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.LoyaltyBonus {
    var bonusValue: Int? = null
    var bonusType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // These adapters are non-null, so the trailing throw reports a JSON null for this field
        // using its property name and JSON name.
        0 -> bonusValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusValue",
            "bonusValue", reader)
        1 -> bonusType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusType",
            "bonusType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run in parameter order, so if both keys are absent the error names
    // bonusValue.
    return RemoteMarketOffers.Category.Offer.LoyaltyBonus(
        bonusValue = bonusValue ?: throw Util.missingProperty("bonusValue", "bonusValue", reader),
        bonusType = bonusType ?: throw Util.missingProperty("bonusType", "bonusType", reader)
    )
  }

  /**
   * 68 is the exact length of the label built here.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(")
      append("RemoteMarketOffers.Category.Offer.LoyaltyBonus")
      append(')')
    }
}
