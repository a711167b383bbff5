/*
 * Converts a Discount to and from a JSON object whose only required key, "conditions", holds an
 * array. The array is handled by a list adapter that Moshi builds from the parameterized List
 * type, and that adapter hands each element to the adapter for Condition. Unknown keys are
 * skipped, and the Discount is built only after the object closes.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CaldeNiaResponse_Data_CustomerMission_Mission_Goal_Offer_DiscountJsonAdapter(moshi:
    Moshi) : JsonAdapter<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("conditions")

  /**
   * The parameterized List type makes Moshi return a collection adapter that delegates each array
   * element to the Condition adapter. An empty array yields an empty list and is accepted, whereas
   * a null fails in fromJson.
   */
  private val listOfConditionAdapter: JsonAdapter<List<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition::class.java),
      emptySet(), "conditions")

  public override fun toString(): String = "GeneratedJsonAdapter(" +
      "CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount" + ")"

  public override fun fromJson(reader: JsonReader):
      CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount {
    var conditions: List<CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition>? =
        null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null array throws here. An error inside any single element, such as one condition
          // lacking its value, propagates out and aborts the whole Discount.
          conditions = listOfConditionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("conditions", "conditions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check here only catches a missing "conditions" key, because a present null has already
    // thrown in the loop.
    return CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount(
        conditions = conditions ?: throw Util.missingProperty("conditions", "conditions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conditions")
    listOfConditionAdapter.toJson(writer, value_.conditions)
    writer.endObject()
  }
}
