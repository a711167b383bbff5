/*
 * Parses and writes ReserveTimeSlotBody. fromJson records in a bit mask which optional keys
 * appeared. When both appeared, it calls the primary constructor directly. Otherwise it calls the
 * defaults-aware constructor by reflection and passes the mask, so Kotlin applies the declared
 * null defaults to the absent properties. That constructor is looked up the first time it is
 * needed and then cached.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReserveTimeSlotBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ReserveTimeSlotBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slotId",
      "deliveryAddressId", "modifiedOrderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slotId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "deliveryAddressId")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. A race only repeats the
   * lookup of the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ReserveTimeSlotBody>? = null

  override fun fromJson(reader: JsonReader): ReserveTimeSlotBody {
    var slotId: String? = null
    var deliveryAddressId: String? = null
    var modifiedOrderId: String? = null
    // All bits start set. Bit 1 stands for deliveryAddressId and bit 2 for modifiedOrderId, and
    // each is cleared when its key is read. Bit 0 stays set because slotId has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null slotId throws as soon as it is read.
        0 -> slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId",
            "slotId", reader)
        1 -> {
          deliveryAddressId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // supplied and no default is used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          modifiedOrderId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    // Both optional properties were read, so no defaults are needed
    if (mask0 == -7) {
      return ReserveTimeSlotBody(
          slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
          deliveryAddressId = deliveryAddressId,
          modifiedOrderId = modifiedOrderId
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing properties
    val localConstructor: Constructor<ReserveTimeSlotBody> = this.constructorRef
        ?: ReserveTimeSlotBody::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // If only slotId is sent, mask0 stays -1 and both optional properties get their null defaults.
    // If only deliveryAddressId is also sent, mask0 is -3 and only modifiedOrderId is defaulted. A
    // missing slotId still throws before the call.
    return localConstructor.newInstance(
        slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
        deliveryAddressId,
        modifiedOrderId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReserveTimeSlotBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slotId")
    stringAdapter.toJson(writer, value_.slotId)
    // The optional keys are always written, with any null value going through the nullable
    // adapter.
    writer.name("deliveryAddressId")
    nullableStringAdapter.toJson(writer, value_.deliveryAddressId)
    writer.name("modifiedOrderId")
    nullableStringAdapter.toJson(writer, value_.modifiedOrderId)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReserveTimeSlotBody").append(')') }
}
