/*
 * Reads and writes the JSON object for a single offer inside a category, mapping ten keys onto
 * RemoteMarketOffers.Category.Offer. Nested price data, loyalty bonus, detail and raw values go
 * through adapters taken from the Moshi instance, so their formats are set elsewhere. fromJson
 * collects each key into a local, rejects an explicit null for required keys, and records in a bit
 * mask whether images arrived. After the object ends, absent required keys throw. The mask then
 * picks the direct constructor or a cached reflective one that lets Offer supply images. toJson
 * emits all ten keys in declaration order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffers.Category
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class RemoteMarketOffers_Category_OfferJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category.Offer>() {
  /**
   * Each key's position here is the number selectName returns, so branches 0 to 9 in fromJson must
   * follow this order; rawValues maps to a single RawValue, not a list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cellType", "overline", "title",
      "subtitle", "images", "biozid", "priceData", "loyaltyBonus", "detail", "rawValues")

  /**
   * Shared by cellType, overline, title and subtitle, each of which rejects JSON null in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cellType")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "images")

  /**
   * Requested with the boxed Boolean type so that biozid can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "biozid")

  private val priceDataAdapter: JsonAdapter<Category.Offer.PriceData> =
      moshi.adapter(Category.Offer.PriceData::class.java, emptySet(), "priceData")

  /**
   * Nullable because loyaltyBonus is optional; priceData, detail and rawValues use adapters whose
   * null results fromJson turns into errors.
   */
  private val nullableLoyaltyBonusAdapter: JsonAdapter<Category.Offer.LoyaltyBonus?> =
      moshi.adapter(Category.Offer.LoyaltyBonus::class.java, emptySet(), "loyaltyBonus")

  private val detailAdapter: JsonAdapter<Category.Offer.Detail> =
      moshi.adapter(Category.Offer.Detail::class.java, emptySet(), "detail")

  private val rawValueAdapter: JsonAdapter<Category.Offer.RawValue> =
      moshi.adapter(Category.Offer.RawValue::class.java, emptySet(), "rawValues")

  /**
   * Holds the reflective constructor once found, so the lookup runs once per adapter; a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Category.Offer>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RemoteMarketOffers.Category.Offer)"

  /**
   * Consumes one JSON object; unknown keys are skipped with their values, and a key that appears
   * twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Category.Offer {
    // Bit 4 stays set while images is unread; no other bit is ever cleared, and only this one
    // affects which constructor is used.
    var mask = -1
    var cellType: String? = null
    var overline: String? = null
    var title: String? = null
    var subtitle: String? = null
    var images: List<String>? = null
    var biozid: Boolean? = null
    var priceData: Category.Offer.PriceData? = null
    var loyaltyBonus: Category.Offer.LoyaltyBonus? = null
    var detail: Category.Offer.Detail? = null
    var rawValues: Category.Offer.RawValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws unexpectedNull at once, before any later key is read.
          cellType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cellType", "cellType", reader)
        }
        1 -> {
          overline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overline",
              "overline", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          subtitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subtitle", "subtitle", reader)
        }
        4 -> {
          images = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("images", "images", reader)
          // Clears bit 4 (value 16), the index of images among the parameters: -1 and not 16 is
          // -17, written 0xffffffef.
          mask = mask and 0xffffffef.toInt()
        }
        // No null check: a missing or null biozid stays null and is passed on as null.
        5 -> biozid = nullableBooleanAdapter.fromJson(reader)
        6 -> priceData = priceDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("priceData", "priceData", reader)
        // Like biozid, loyaltyBonus accepts null, so no error is raised for it.
        7 -> loyaltyBonus = nullableLoyaltyBonusAdapter.fromJson(reader)
        8 -> detail = detailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
            "detail", reader)
        // Unlike loyaltyBonus, rawValues is required, so a JSON null fails right here.
        9 -> rawValues = rawValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rawValues", "rawValues", reader)
      }
    }
    reader.endObject()
    // The mask is -17 only after images was read; an absent images leaves it at -1 and takes the
    // reflective branch, so the cast on images below cannot fail.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Category.Offer(
        cellType = cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
        overline = overline ?: throw Util.missingProperty("overline", "overline", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        images = images as List<String>,
        biozid = biozid,
        priceData = priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
        loyaltyBonus = loyaltyBonus,
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
        rawValues = rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Category.Offer> =
          this.constructorRef ?: Category.Offer::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Boolean::class.javaObjectType, Category.Offer.PriceData::class.java,
          Category.Offer.LoyaltyBonus::class.java, Category.Offer.Detail::class.java,
          Category.Offer.RawValue::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's declared order. Images may be null here, and the mask
      // with bit 4 set tells Offer to use its own value for it, followed by a null marker
      // argument.
      return localConstructor.newInstance(
          cellType ?: throw Util.missingProperty("cellType", "cellType", reader),
          overline ?: throw Util.missingProperty("overline", "overline", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
          images,
          biozid,
          priceData ?: throw Util.missingProperty("priceData", "priceData", reader),
          loyaltyBonus,
          detail ?: throw Util.missingProperty("detail", "detail", reader),
          rawValues ?: throw Util.missingProperty("rawValues", "rawValues", reader),
          mask,
          /* DefaultConstructorMarker */ null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value: Category.Offer?) {
    // Writing a null Offer is refused; wrap the adapter with nullSafe to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cellType")
    stringAdapter.toJson(writer, value.cellType)
    writer.name("overline")
    stringAdapter.toJson(writer, value.overline)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("images")
    listOfStringAdapter.toJson(writer, value.images)
    writer.name("biozid")
    // biozid and, below, loyaltyBonus are written even when null; the writer's serializeNulls
    // setting decides whether they appear.
    nullableBooleanAdapter.toJson(writer, value.biozid)
    writer.name("priceData")
    priceDataAdapter.toJson(writer, value.priceData)
    writer.name("loyaltyBonus")
    nullableLoyaltyBonusAdapter.toJson(writer, value.loyaltyBonus)
    writer.name("detail")
    detailAdapter.toJson(writer, value.detail)
    writer.name("rawValues")
    rawValueAdapter.toJson(writer, value.rawValues)
    writer.endObject()
  }
}
