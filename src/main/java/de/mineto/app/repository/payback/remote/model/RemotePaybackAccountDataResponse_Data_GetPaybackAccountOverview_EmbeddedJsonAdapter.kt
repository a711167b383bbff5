/*
 * Reads and writes the nested _embedded object of the account overview. Its nine keys hold three
 * opt-in objects handled by the PaybackOptIn adapter from Moshi, four Booleans and two Strings.
 * fromJson matches each key by its index in the name table, holds values in locals, skips unknown
 * keys, then enforces required fields once the object has ended. Eight of the nine fields are
 * required, and only tokenStatus may be absent or null. The short JSON keys kv and lmp map to
 * longer property names in both directions.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackAccountDataResponse_Data_GetPaybackAccountOverview_EmbeddedJsonAdapter(
  moshi: Moshi) :
    JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded>() {
  /**
   * Indices 0 to 8 follow this order. kv at 6 and lmp at 7 are the JSON keys behind
   * paybackAccountBinding and loggedInWithPayback.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bonusCoupon", "bonusCouponPref",
      "ewe16", "groupEwe", "isb", "isbV2", "kv", "lmp", "tokenStatus")

  /**
   * One adapter instance serves bonusCoupon, ewe16 and groupEwe, since all three have the
   * PaybackOptIn type.
   */
  private val paybackOptInAdapter:
      JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn>
      = moshi.adapter(RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn::class.java,
      emptySet(), "bonusCoupon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bonusCouponPref")

  /**
   * This adapter is shared by isb, isbV2, kv and lmp.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isb")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tokenStatus")

  override fun fromJson(reader: JsonReader):
      RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded {
    var bonusCoupon: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn? = null
    var bonusCouponPref: String? = null
    var ewe16: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn? = null
    var groupEwe: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn? = null
    var isb: Boolean? = null
    var isbV2: Boolean? = null
    // These two locals carry the property names rather than the JSON keys, so the error calls
    // below pass both, for example paybackAccountBinding and kv.
    var paybackAccountBinding: Boolean? = null
    var loggedInWithPayback: Boolean? = null
    var tokenStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A nested opt-in object is parsed fully by its own adapter before the loop continues. A
        // JSON null in its place fails here rather than at construction.
        0 -> bonusCoupon = paybackOptInAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bonusCoupon", "bonusCoupon", reader)
        1 -> bonusCouponPref = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bonusCouponPref", "bonusCouponPref", reader)
        2 -> ewe16 = paybackOptInAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ewe16", "ewe16", reader)
        3 -> groupEwe = paybackOptInAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupEwe", "groupEwe", reader)
        4 -> isb = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isb", "isb", reader)
        5 -> isbV2 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isbV2", "isbV2", reader)
        // The first argument is the property name and the second the JSON key, so a null under kv
        // is reported as paybackAccountBinding with key kv.
        6 -> paybackAccountBinding = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paybackAccountBinding", "kv", reader)
        7 -> loggedInWithPayback = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("loggedInWithPayback", "lmp", reader)
        // tokenStatus is the only field that accepts null here, and both absent and null leave it
        // null.
        8 -> tokenStatus = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key, so unknown
          // fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are reported in argument order, so the exception names the first
    // absent one from bonusCoupon through lmp.
    return RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded(
        bonusCoupon = bonusCoupon ?: throw
            Util.missingProperty("bonusCoupon", "bonusCoupon", reader),
        bonusCouponPref = bonusCouponPref ?: throw
            Util.missingProperty("bonusCouponPref", "bonusCouponPref", reader),
        ewe16 = ewe16 ?: throw Util.missingProperty("ewe16", "ewe16", reader),
        groupEwe = groupEwe ?: throw Util.missingProperty("groupEwe", "groupEwe", reader),
        isb = isb ?: throw Util.missingProperty("isb", "isb", reader),
        isbV2 = isbV2 ?: throw Util.missingProperty("isbV2", "isbV2", reader),
        paybackAccountBinding = paybackAccountBinding ?: throw
            Util.missingProperty("paybackAccountBinding", "kv", reader),
        loggedInWithPayback = loggedInWithPayback ?: throw
            Util.missingProperty("loggedInWithPayback", "lmp", reader),
        tokenStatus = tokenStatus
    )
  }

  override fun toJson(writer: JsonWriter,
      value: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded?) {
    // A null value throws instead of writing JSON null. Wrap the adapter with nullSafe() where
    // null must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bonusCoupon")
    paybackOptInAdapter.toJson(writer, value.bonusCoupon)
    writer.name("bonusCouponPref")
    stringAdapter.toJson(writer, value.bonusCouponPref)
    writer.name("ewe16")
    paybackOptInAdapter.toJson(writer, value.ewe16)
    writer.name("groupEwe")
    paybackOptInAdapter.toJson(writer, value.groupEwe)
    writer.name("isb")
    booleanAdapter.toJson(writer, value.isb)
    writer.name("isbV2")
    booleanAdapter.toJson(writer, value.isbV2)
    // The output uses kv and lmp, the only keys fromJson matches for these two properties, so the
    // round trip holds.
    writer.name("kv")
    booleanAdapter.toJson(writer, value.paybackAccountBinding)
    writer.name("lmp")
    booleanAdapter.toJson(writer, value.loggedInWithPayback)
    writer.name("tokenStatus")
    nullableStringAdapter.toJson(writer, value.tokenStatus)
    writer.endObject()
  }

  /**
   * The capacity 94 is 21 for the prefix, 72 for the nested type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(94) {
    append("GeneratedJsonAdapter(")
        .append("RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded")
    append(')')
  }
}
