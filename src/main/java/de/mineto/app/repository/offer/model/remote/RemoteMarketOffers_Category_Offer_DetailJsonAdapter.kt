/*
 * Reads and writes an offer Detail as a JSON object. fromJson collects fields in any order into
 * locals and skips unknown names. tags and contents may be missing but not null. An Int mask
 * records which of those two were read, and it decides between the plain constructor and a
 * constructor found by reflection that fills in defaults; that constructor is cached in
 * constructorRef.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.data.shop.product.NutriScore
import java.lang.reflect.Constructor

class RemoteMarketOffers_Category_Offer_DetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMarketOffers.Category.Offer.Detail>() {
  /**
   * selectName returns the position of the matched name in this list, so the order here must match
   * the when branches in fromJson. A name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sensational", "pitchIn", "tags",
      "contents", "biocide", "nutriScore")

  /**
   * Shared by sensational and biocide. The boxed Boolean type lets either one hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sensational")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pitchIn")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val listOfContentAdapter: JsonAdapter<List<RemoteMarketOffers.Category.Offer.Detail.Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteMarketOffers.Category.Offer.Detail.Content::class.java), emptySet(), "contents")

  private val nullableNutriScoreAdapter: JsonAdapter<NutriScore?> =
      moshi.adapter(NutriScore::class.java, emptySet(), "nutriScore")

  @Volatile
  private var constructorRef: Constructor<RemoteMarketOffers.Category.Offer.Detail>? = null

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.Detail?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sensational")
    nullableBooleanAdapter.toJson(writer, value_.sensational)
    writer.name("pitchIn")
    nullableStringAdapter.toJson(writer, value_.pitchIn)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("contents")
    listOfContentAdapter.toJson(writer, value_.contents)
    writer.name("biocide")
    nullableBooleanAdapter.toJson(writer, value_.biocide)
    writer.name("nutriScore")
    nullableNutriScoreAdapter.toJson(writer, value_.nutriScore)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.Detail {
    var sensational: Boolean? = null
    var pitchIn: String? = null
    var tags: List<String>? = null
    var contents: List<RemoteMarketOffers.Category.Offer.Detail.Content>? = null
    var biocide: Boolean? = null
    var nutriScore: NutriScore? = null
    // Bits cleared for each parameter with a default value that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sensational = nullableBooleanAdapter.fromJson(reader)
        1 -> pitchIn = nullableStringAdapter.fromJson(reader)
        2 -> {
          // A JSON null for tags throws. A missing tags key is allowed, because its mask bit stays
          // set and the constructor default applies. contents follows the same rule with bit 3.
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          contents = listOfContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents",
              "contents", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> biocide = nullableBooleanAdapter.fromJson(reader)
        5 -> nutriScore = nullableNutriScoreAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 has every bit set. Reading tags clears 4 and reading contents clears 8, which leaves
    // 0xfffffff3 only when both were read. If tags is read but contents is not, the mask is
    // 0xfffffffb and control falls through to the defaulting constructor.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteMarketOffers.Category.Offer.Detail(
          sensational = sensational,
          pitchIn = pitchIn,
          tags = tags as List<String>,
          contents = contents as List<RemoteMarketOffers.Category.Offer.Detail.Content>,
          biocide = biocide,
          nutriScore = nutriScore
      )
    }
    // Invoke the synthetic constructor that fills in the missing defaults
    val localConstructor: Constructor<RemoteMarketOffers.Category.Offer.Detail> =
        this.constructorRef ?: RemoteMarketOffers.Category.Offer.Detail::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, String::class.java, List::class.java, List::class.java,
            Boolean::class.javaObjectType, NutriScore::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The Int argument carries the mask: a bit still set for a defaulted parameter makes the
    // constructor use its default. The trailing null fills the marker parameter declared in the
    // lookup above.
    return localConstructor.newInstance(
        sensational,
        pitchIn,
        tags,
        contents,
        biocide,
        nutriScore,
        mask0,
        null
    )
  }

  /**
   * The capacity 62 is the exact length of the label: 21 characters of prefix, 40 of type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(")
      append("RemoteMarketOffers.Category.Offer.Detail")
      append(')')
    }
}
