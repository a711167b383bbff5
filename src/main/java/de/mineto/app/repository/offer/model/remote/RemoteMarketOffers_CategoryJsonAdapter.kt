/*
 * Reads and writes the JSON object for one category of market offers, mapping its seven keys onto
 * RemoteMarketOffers.Category. fromJson matches each key against the options table, decodes its
 * value with the adapter for that type into a local, and records in a bit mask whether offers was
 * supplied. Once the object closes, a required value that never arrived throws. The mask then
 * picks either the plain constructor or a reflective one that lets Category fill in offers itself.
 * toJson writes all seven keys in a fixed order through the same adapters.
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

class RemoteMarketOffers_CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category>() {
  /**
   * Key order matters here: selectName returns a key's index in this list, and the when branches 0
   * to 6 in fromJson rely on that numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "offers", "order",
      "moodUrl", "backgroundColor", "foregroundColor")

  /**
   * One String adapter serves id, title, backgroundColor and foregroundColor; fromJson rejects a
   * JSON null for any of them, not this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfOfferAdapter: JsonAdapter<List<Category.Offer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category.Offer::class.java),
      emptySet(), "offers")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  /**
   * Used only for moodUrl, the one property here that may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "moodUrl")

  /**
   * Caches the reflective constructor after its first lookup; two threads may both do the lookup,
   * and either stored value serves.
   */
  @Volatile
  private var constructorRef: Constructor<Category>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RemoteMarketOffers.Category)"

  /**
   * Reads one JSON object; keys not in options are skipped along with their values, and a repeated
   * key overwrites the value read earlier.
   */
  override fun fromJson(reader: JsonReader): Category {
    // A set bit marks a parameter left to its default; starting at -1 leaves every bit set until
    // offers is read.
    var mask = -1
    var id: String? = null
    var title: String? = null
    var offers: List<Category.Offer>? = null
    var order: Int? = null
    var moodUrl: String? = null
    var backgroundColor: String? = null
    var foregroundColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with JSON null fails here with unexpectedNull, whereas a key that never
          // appears fails later with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        2 -> {
          offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers",
              "offers", reader)
          // Clears bit 2 (value 4), the position of offers among the parameters: -1 and not 4
          // gives -5, which is 0xfffffffb.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
        }
        4 -> {
          moodUrl = nullableStringAdapter.fromJson(reader)
          // $mask is not modified: the parameter moodUrl has no default value.
        }
        5 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        }
        6 -> {
          foregroundColor = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("foregroundColor", "foregroundColor", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals -5 only when offers was read; otherwise it is still -1 and the reflective
    // branch runs, so the cast on offers below cannot fail.
    if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Category(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        offers = offers as List<Category.Offer>,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        moodUrl = moodUrl,
        backgroundColor = backgroundColor ?:
            throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
        foregroundColor = foregroundColor ?:
            throw Util.missingProperty("foregroundColor", "foregroundColor", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Category> =
          this.constructorRef ?: Category::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
      // Arguments follow the declared parameter order. Offers may be null here, and the mask with
      // bit 2 set tells Category to use its own value for it, followed by a null marker argument.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          offers,
          order ?: throw Util.missingProperty("order", "order", reader),
          moodUrl,
          backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
              reader),
          foregroundColor ?: throw Util.missingProperty("foregroundColor", "foregroundColor",
              reader),
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Category?) {
    // A null Category is refused; callers that need to write null must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("offers")
    listOfOfferAdapter.toJson(writer, value.offers)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("moodUrl")
    // moodUrl is handed to the writer even when null; whether that null shows up in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.moodUrl)
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("foregroundColor")
    stringAdapter.toJson(writer, value.foregroundColor)
    writer.endObject()
  }
}
