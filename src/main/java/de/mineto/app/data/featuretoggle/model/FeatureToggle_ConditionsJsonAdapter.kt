/*
 * Reads and writes FeatureToggle.Conditions while keeping the Kotlin default for zipCodes.
 * fromJson records in a bitmask whether zipCodes was seen. If it was, the public constructor gets
 * the value that was read; otherwise a reflective call to the defaults constructor lets the
 * declared empty-list default apply.
 */
package de.mineto.app.data.featuretoggle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureToggle_ConditionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureToggle.Conditions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zipCodes")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "zipCodes")

  @Volatile
  private var constructorRef: Constructor<FeatureToggle.Conditions>? = null

  override fun fromJson(reader: JsonReader): FeatureToggle.Conditions {
    var zipCodes: List<String>? = null
    // All bits start set, so every defaultable parameter uses its default; clearing bit 0 marks
    // zipCodes as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is kept here and still clears the bit, so "zipCodes": null gives a null
          // list, not the empty default.
          zipCodes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared; an object without zipCodes keeps mask0 at -1 and takes
    // the else branch, which gives an empty list.
    return if (mask0 == 0xfffffffe.toInt()) {
      FeatureToggle.Conditions(
          zipCodes = zipCodes
      )
    } else {
      // The constructor taking a List, the int mask and a marker is looked up once and then reused
      // from constructorRef.
      val localConstructorRef = this.constructorRef ?:
          FeatureToggle.Conditions::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          zipCodes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeatureToggle.Conditions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zipCodes")
    nullableListOfStringAdapter.toJson(writer, value_.zipCodes)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FeatureToggle.Conditions").append(')') }
}
