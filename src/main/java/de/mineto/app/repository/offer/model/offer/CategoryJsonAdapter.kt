/*
 * Converts Category to and from a JSON object keyed by its six property names, using one Moshi
 * adapter per property type, each fetched once when the adapter is built. fromJson accepts names
 * in any order and skips unknown ones. It uses a bit mask to track whether the defaulted
 * properties offers and isExpanded appeared. If both appeared it calls the primary constructor
 * directly; otherwise it calls Kotlin's default-arguments constructor through reflection, cached
 * in constructorRef, so the absent ones take their declared defaults. toJson writes all six
 * properties in declaration order.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category>() {
  /**
   * Caches the reflective constructor lookup; if two threads race, each looks it up and stores an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Category>? = null

  /**
   * Positions here are the indices selectName returns, so they must stay aligned with the branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "title", "offers", "moodUrl", "order", "isExpanded")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfOfferAdapter: JsonAdapter<List<Offer>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(), "offers")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "moodUrl")

  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.java, emptySet(), "order")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "isExpanded")

  /**
   * Capacity 30 is the exact length of the result: 21 for the prefix, 8 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Category").append(')')
  }

  override fun fromJson(reader: JsonReader): Category {
    // Starts as false, not null, because the reflective path passes it to a primitive boolean
    // parameter even when the name never appeared.
    var isExpanded: Boolean? = false
    reader.beginObject()
    // Each bit still set marks a defaulted parameter that was not read
    var mask0 = -1
    var order: Int? = null
    var id: String? = null
    var title: String? = null
    var offers: List<Offer>? = null
    var moodUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> {
          offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers", "offers", reader)
          // Clears the bit with value 4, the position of offers (index 2) among the constructor
          // parameters.
          mask0 = mask0 and 4.inv()
        }
        3 -> moodUrl = nullableStringAdapter.fromJson(reader)
        4 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        5 -> {
          isExpanded = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isExpanded", "isExpanded", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing 4 and 0x20 leaves -37, so any other value means offers or
    // isExpanded was absent; a missing id, title or order throws missingProperty, while a missing
    // moodUrl stays null.
    if (mask0 == -37) {
      // All defaulted parameters were read, so the primary constructor can be used
      return Category(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        offers = offers as List<Offer>,
        moodUrl = moodUrl,
        order = order ?: throw Util.missingProperty("order", "order", reader),
        isExpanded = isExpanded as Boolean
      )
    }
    // The parameter list adds the mask Int and a DefaultConstructorMarker after the six
    // properties, matching the constructor Kotlin generates for default arguments.
    val localConstructor: Constructor<Category> = this.constructorRef
      ?: Category::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        List::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // Each bit still set in mask0 makes the constructor ignore the passed value (null offers,
    // placeholder false) and use the declared default.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      title ?: throw Util.missingProperty("title", "title", reader),
      offers,
      moodUrl,
      order ?: throw Util.missingProperty("order", "order", reader),
      isExpanded,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("offers")
    listOfOfferAdapter.toJson(writer, value_.offers)
    writer.name("moodUrl")
    nullableStringAdapter.toJson(writer, value_.moodUrl)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("isExpanded")
    booleanAdapter.toJson(writer, value_.isExpanded)
    writer.endObject()
  }
}
