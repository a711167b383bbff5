/*
 * Converts a market offer between JSON and the offer type, reading eight keys of which only images
 * may be left out. fromJson collects each key into a nullable local and records in mask0 whether
 * images was seen. After endObject it either calls the offer constructor directly or, when images
 * is absent, a reflectively found constructor that takes mask0 so the offer's own default for
 * images applies. That constructor is looked up once and cached in constructorRef. toJson writes
 * all eight keys in declaration order through the nested adapters.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.offer.model.offer.CellType
import java.lang.reflect.Constructor

class RemoteMarketOffers_OfferJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffers.Offer>()
    {
  /**
   * Order matters here: selectName results 0 to 7 match the when branches below. images is fifth
   * both here and among the constructor parameters, which is why its bit in mask0 is 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cellType", "overline", "title",
      "subtitle", "images", "priceData", "detail", "rawValues")

  private val cellTypeAdapter: JsonAdapter<CellType> = moshi.adapter(CellType::class.java,
      emptySet(), "cellType")

  /**
   * Shared by overline, title and subtitle.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "overline")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "images")

  private val priceDataAdapter: JsonAdapter<RemoteMarketOffers.PriceData> =
      moshi.adapter(RemoteMarketOffers.PriceData::class.java, emptySet(), "priceData")

  private val detailAdapter: JsonAdapter<RemoteMarketOffers.Detail> = moshi.adapter(RemoteMarketOffers.Detail::class.java,
      emptySet(), "detail")

  private val rawValueAdapter: JsonAdapter<RemoteMarketOffers.RawValue> =
      moshi.adapter(RemoteMarketOffers.RawValue::class.java, emptySet(), "rawValues")

  /**
   * Set on the first read that lacks images and reused afterwards. Two threads reaching that point
   * together may each do the lookup and each store its result.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteMarketOffers.Offer>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Offer").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Offer {
    var cellType: CellType? = null
    var overline: String? = null
    var title: String? = null
    var subtitle: String? = null
    var images: List<String>? = null
    var priceData: RemoteMarketOffers.PriceData? = null
    var detail: RemoteMarketOffers.Detail? = null
    var rawValues: RemoteMarketOffers.RawValue? = null
    // A set bit tells the defaults constructor to use the default for that parameter. The mask
    // starts as all ones, and only bit 4 is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cellType = cellTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellType",
            "cellType", reader)
        1 -> overline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overline",
            "overline", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        4 -> {
          images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
          // Clears bit 4, so -1 becomes 0xFFFFFFEF, marking images as supplied.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> priceData = priceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceData",
            "priceData", reader)
        6 -> detail = detailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
            reader)
        7 -> rawValues = rawValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawValues",
            "rawValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True exactly when images was read, since no other bit is touched. Example: a payload without
    // images leaves mask0 at -1, so the else branch runs.
    if (mask0 == 0xFFFFFFEF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteMarketOffers.Offer(
          cellType = cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
          overline = overline ?: throw Util.missingProperty("overline", "overline", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
          images = images as List<String>,
          priceData = priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
          detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
          rawValues = rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantExplicitType") val localConstructor: Constructor<RemoteMarketOffers.Offer> =
          this.constructorRef ?: RemoteMarketOffers.Offer::class.java.getDeclaredConstructor(CellType::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          RemoteMarketOffers.PriceData::class.java, RemoteMarketOffers.Detail::class.java,
          RemoteMarketOffers.RawValue::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // images is passed as null when absent, and with bit 4 set the constructor substitutes the
      // offer's default for it. The other seven values still throw missingProperty if absent, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
          overline ?: throw Util.missingProperty("overline", "overline", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
          images,
          priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
          detail ?: throw Util.missingProperty("detail", "detail", reader),
          rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Offer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cellType")
    cellTypeAdapter.toJson(writer, value_.cellType)
    writer.name("overline")
    stringAdapter.toJson(writer, value_.overline)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("images")
    // images is always written, even when it holds the default value, so reading this output back
    // goes through the direct constructor branch.
    listOfStringAdapter.toJson(writer, value_.images)
    writer.name("priceData")
    priceDataAdapter.toJson(writer, value_.priceData)
    writer.name("detail")
    detailAdapter.toJson(writer, value_.detail)
    writer.name("rawValues")
    rawValueAdapter.toJson(writer, value_.rawValues)
    writer.endObject()
  }
}
