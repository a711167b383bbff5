/*
 * Converts an Offer object to and from a JSON object with three required keys. Each value is
 * handed to a nested adapter that is obtained once from the Moshi instance when this adapter is
 * constructed. Reading walks the entries in whatever order they arrive and stores each matched
 * value in a local. The Offer is only built after the closing brace, so both a JSON null and an
 * absent key end in an exception. Writing always emits all three keys in one fixed order.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CaldeNiaResponse_Data_CustomerMission_Mission_Goal_OfferJsonAdapter(moshi: 
    Moshi) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer>()
    {
  /**
   * The position of each name here is the index that selectName returns: "discount" is 0,
   * "validityPeriod" is 1 and "imageUrl" is 2. Reordering this list without reordering the
   * branches in fromJson would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("discount", "validityPeriod",
      "imageUrl")

  private val discountAdapter: JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount>
      = moshi.adapter(CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount::class.java,
      emptySet(), "discount")

  private val validityPeriodAdapter:
      JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod> =
      moshi.adapter(CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod::class.java,
      emptySet(), "validityPeriod")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer" + ")"

  public override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer {
    var discount: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount? = null
    var validityPeriod:
        CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod? = null
    var imageUrl: String? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one. Unknown keys, such as a
    // "title", are skipped together with their whole value, nested objects included.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here with the key named in the error, instead of surfacing
          // later as a missing property.
          discount = discountAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("discount", "discount", reader)
        }
        1 -> {
          validityPeriod = validityPeriodAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("validityPeriod", "validityPeriod", reader)
        }
        2 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageUrl", "imageUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be detected once the object is fully read. For example,
    // {"discount":{...},"imageUrl":"x"} passes the loop and then fails here on validityPeriod.
    return CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer(
        discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
        validityPeriod = validityPeriod ?: throw Util.missingProperty("validityPeriod",
            "validityPeriod", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer?) {
    // Callers that may hold no Offer must wrap this adapter with nullSafe(), which writes a JSON
    // null instead of reaching this check.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount")
    discountAdapter.toJson(writer, value_.discount)
    writer.name("validityPeriod")
    validityPeriodAdapter.toJson(writer, value_.validityPeriod)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
