/*
 * Converts RemoteServiceFee to and from JSON while keeping the Kotlin default of null for
 * discountReasons. fromJson records in a bit mask whether discountReasons appeared. If it did, the
 * primary constructor is called directly. Otherwise the default-argument constructor is looked up
 * by reflection, cached, and given the mask so that Kotlin supplies the default.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteServiceFeeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteServiceFee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cents", "discountReasons")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cents")
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "discountReasons")

  @Volatile
  private var constructorRef: Constructor<RemoteServiceFee>? = null

  override fun fromJson(reader: JsonReader): RemoteServiceFee {
    var cents: Int? = null
    var discountReasons: List<String>? = null
    // With every bit set, every parameter still takes its default. Clearing bit 1 (value 2) marks
    // discountReasons as given and turns -1 into 0xfffffffd, which is -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // cents is a primitive Int with no default, so a JSON null fails here at once.
          cents = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cents", "cents",
              reader)
        }
        1 -> {
          discountReasons = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffd.toInt()) {
      RemoteServiceFee(
          cents = cents ?: throw Util.missingProperty("cents", "cents", reader),
          discountReasons = discountReasons
      )
    } else {
      // Example: {"cents":250} leaves the mask at -1, so this branch passes 250, null, -1 and a
      // null marker, and the constructor applies the default for discountReasons.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: RemoteServiceFee::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          cents ?: throw Util.missingProperty("cents", "cents", reader),
          discountReasons,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RemoteServiceFee?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cents")
    intAdapter.toJson(writer, value.cents)
    writer.name("discountReasons")
    nullableListOfStringAdapter.toJson(writer, value.discountReasons)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(38) {
        append("GeneratedJsonAdapter(").append("RemoteServiceFee").append(')')
      }
}
