/*
 * Converts Offer to and from JSON objects with Moshi, handing each property to an adapter for its
 * type that is taken from the Moshi instance at construction. toJson writes all ten properties in
 * a fixed order. fromJson accepts names in any order and skips unknown ones. It throws on an
 * explicit null or on any missing property other than images. A bitmask records whether images was
 * read: if so, the primary constructor is called directly; if not, a reflective defaults
 * constructor is looked up once, cached, and given the mask so Kotlin substitutes the empty list.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OfferJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Offer>() {
  /**
   * The position of each name here is the index selectName returns, and it must match the branch
   * numbers 0 to 9 in fromJson. Reordering this list without renumbering the branches would assign
   * values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "cellType",
      "overline", "title", "grammatur", "images", "categoryInfo", "priceData", "detail",
      "rawValues")

  /**
   * One String adapter serves id, overline, title and grammatur, although it is requested under
   * the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val cellTypeAdapter: JsonAdapter<CellType> = moshi.adapter(CellType::class.java,
      emptySet(), "cellType")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "images")

  private val categoryInfoAdapter: JsonAdapter<Offer.CategoryInfo> =
      moshi.adapter(Offer.CategoryInfo::class.java, emptySet(), "categoryInfo")

  private val priceDataAdapter: JsonAdapter<PriceData> = moshi.adapter(PriceData::class.java,
      emptySet(), "priceData")

  private val detailAdapter: JsonAdapter<Detail> = moshi.adapter(Detail::class.java, emptySet(),
      "detail")

  private val rawValueAdapter: JsonAdapter<RawValue> = moshi.adapter(RawValue::class.java,
      emptySet(), "rawValues")

  /**
   * Caches the reflective constructor across calls. Volatile makes a cached value written by one
   * thread visible to others. Two threads racing here just both perform the lookup, and either
   * result works.
   */
  @Volatile
  private var constructorRef: Constructor<Offer>? = null

  override fun toJson(writer: JsonWriter, value_: Offer?) {
    // A null Offer cannot be written here; callers that need nulls must use the adapter's nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("cellType")
    cellTypeAdapter.toJson(writer, value_.cellType)
    writer.name("overline")
    stringAdapter.toJson(writer, value_.overline)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("grammatur")
    stringAdapter.toJson(writer, value_.grammatur)
    writer.name("images")
    listOfStringAdapter.toJson(writer, value_.images)
    writer.name("categoryInfo")
    categoryInfoAdapter.toJson(writer, value_.categoryInfo)
    writer.name("priceData")
    priceDataAdapter.toJson(writer, value_.priceData)
    writer.name("detail")
    detailAdapter.toJson(writer, value_.detail)
    writer.name("rawValues")
    rawValueAdapter.toJson(writer, value_.rawValues)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Offer {
    var id: String? = null
    var cellType: CellType? = null
    var overline: String? = null
    var title: String? = null
    var grammatur: String? = null
    var images: List<String>? = null
    var categoryInfo: Offer.CategoryInfo? = null
    var priceData: PriceData? = null
    var detail: Detail? = null
    var rawValues: RawValue? = null
    // Every bit starts set, meaning "use the default". Bit 5 (0x20) stands for images, the sixth
    // constructor parameter. Reading images clears it: -1 and 0xffffffdf gives 0xffffffdf.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A property present with a JSON null fails here with unexpectedNull, which is a different
        // error from the missingProperty thrown when the name never appears.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> cellType = cellTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cellType", "cellType", reader)
        2 -> overline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overline",
            "overline", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> grammatur = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("grammatur", "grammatur", reader)
        // images is the only property with a default, so it is the only branch that touches the
        // mask.
        5 -> {
          images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> categoryInfo = categoryInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryInfo", "categoryInfo", reader)
        7 -> priceData = priceDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("priceData", "priceData", reader)
        8 -> detail = detailAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("detail", "detail", reader)
        9 -> rawValues = rawValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rawValues", "rawValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffdf only when images was read, so no default is needed and the normal
    // constructor can be used.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Offer(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          cellType = cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
          overline = overline ?: throw Util.missingProperty("overline", "overline", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          grammatur = grammatur ?: throw Util.missingProperty("grammatur", "grammatur", reader),
          images = images as List<String>,
          categoryInfo = categoryInfo ?: throw Util.missingProperty("categoryInfo", "categoryInfo",
              reader),
          priceData = priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
          detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
          rawValues = rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Offer> = this.constructorRef ?:
          Offer::class.java.getDeclaredConstructor(String::class.java, CellType::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Offer.CategoryInfo::class.java, PriceData::class.java, Detail::class.java,
          RawValue::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .apply { this@OfferJsonAdapter.constructorRef = this }
      // The defaults constructor takes the ten properties, then the mask, then a marker argument
      // passed as null. images may be null here; because bit 5 is still set, the constructor
      // replaces it with emptyList(). The required properties are checked the same way as in the
      // direct branch.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
          overline ?: throw Util.missingProperty("overline", "overline", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          grammatur ?: throw Util.missingProperty("grammatur", "grammatur", reader),
          images,
          categoryInfo ?: throw Util.missingProperty("categoryInfo", "categoryInfo", reader),
          priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
          detail ?: throw Util.missingProperty("detail", "detail", reader),
          rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader),
          mask0,
          null
      )
    }
  }

  /**
   * The capacity of 27 matches the length of the fixed text "GeneratedJsonAdapter(Offer)".
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Offer").append(')')
  }
}
