/*
 * Maps a header string and a titles list to and from a JSON object. header is required on both
 * construction paths. titles may be missing, in which case the cached defaulting constructor
 * supplies its default.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMarketOffers_Category_Offer_Detail_ContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMarketOffers.Category.Offer.Detail.Content>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header", "titles")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "header")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "titles")

  /**
   * Holds the defaulting constructor once it has been looked up, and reuses it for every later
   * input that lacks titles.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteMarketOffers.Category.Offer.Detail.Content>? = null

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.Detail.Content?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("titles")
    listOfStringAdapter.toJson(writer, value_.titles)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.Detail.Content {
    var header: String? = null
    var titles: List<String>? = null
    // Bit cleared when the parameter with a default value was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null header throws at once. A missing header is caught only after the object
        // ends, in whichever construction path runs.
        0 -> header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
            "header", reader)
        1 -> {
          titles = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles",
              "titles", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared is 0xfffffffd, which holds only when titles was read. header has no
    // mask bit.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteMarketOffers.Category.Offer.Detail.Content(
          header = header ?: throw Util.missingProperty("header_", "header", reader),
          titles = titles as List<String>
      )
    }
    // Invoke the synthetic constructor that fills in the missing defaults
    val localConstructor: Constructor<RemoteMarketOffers.Category.Offer.Detail.Content> =
        this.constructorRef ?: RemoteMarketOffers.Category.Offer.Detail.Content::class.java.getDeclaredConstructor(
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Reached only when titles was missing, so bit 1 is still set and the constructor uses its
    // titles default. header is still checked before the call.
    return localConstructor.newInstance(
        header ?: throw Util.missingProperty("header_", "header", reader),
        titles,
        mask0,
        null
    )
  }

  /**
   * 70 is the exact length of the label: 21 + 48 + 1.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(")
      append("RemoteMarketOffers.Category.Offer.Detail.Content")
      append(')')
    }
}
