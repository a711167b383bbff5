/*
 * Converts RemoteBasket.Fees to and from a JSON object with Moshi. Every field is an optional Int,
 * and one shared nullable Int adapter reads and writes all of them. fromJson therefore accepts an
 * object with any subset of the six keys. toJson writes all six names in the same fixed order.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteBasket_FeesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteBasket.Fees>() {

  /**
   * The order of these keys sets the indices that selectName returns, so the when branches in
   * fromJson must match it: index 0 is refund and index 5 is serviceFee. Reordering one side
   * without the other would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refund", "obneRix",
      "drataTecSurcharge", "transportBoxSurcharge", "substitutesSurcharge", "serviceFee")

  /**
   * The boxed Int type makes the field type Int?, and one adapter serves all six fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "refund")

  public override fun fromJson(reader: JsonReader): RemoteBasket.Fees {
    // An absent key and an explicit JSON null both leave the field null. If a key appears twice,
    // the later value wins, because each branch simply reassigns its variable.
    var refund: Int? = null
    var obneRix: Int? = null
    var drataTecSurcharge: Int? = null
    var transportBoxSurcharge: Int? = null
    var substitutesSurcharge: Int? = null
    var serviceFee: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> refund = nullableIntAdapter.fromJson(reader)
        1 -> obneRix = nullableIntAdapter.fromJson(reader)
        2 -> drataTecSurcharge = nullableIntAdapter.fromJson(reader)
        3 -> transportBoxSurcharge = nullableIntAdapter.fromJson(reader)
        4 -> substitutesSurcharge = nullableIntAdapter.fromJson(reader)
        5 -> serviceFee = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so the reader is left at the next
          // name even when an unknown key holds a complex value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteBasket.Fees(
        refund = refund,
        obneRix = obneRix,
        drataTecSurcharge = drataTecSurcharge,
        transportBoxSurcharge = transportBoxSurcharge,
        substitutesSurcharge = substitutesSurcharge,
        serviceFee = serviceFee
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBasket.Fees?) {
    // A null Fees is rejected here. Callers that need nullable fees must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refund")
    // A null field is passed on to the nullable adapter. Whether its name then appears in the
    // output depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value.refund)
    writer.name("obneRix")
    nullableIntAdapter.toJson(writer, value.obneRix)
    writer.name("drataTecSurcharge")
    nullableIntAdapter.toJson(writer, value.drataTecSurcharge)
    writer.name("transportBoxSurcharge")
    nullableIntAdapter.toJson(writer, value.transportBoxSurcharge)
    writer.name("substitutesSurcharge")
    nullableIntAdapter.toJson(writer, value.substitutesSurcharge)
    writer.name("serviceFee")
    nullableIntAdapter.toJson(writer, value.serviceFee)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 17 for "RemoteBasket.Fees" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteBasket.Fees").append(')')
    }
}
