/*
 * Converts ShoppingListItem to and from a JSON object with Moshi. fromJson reads the keys in any
 * order and rejects an explicit null for id, title or isOnShoppingList. It records in mask which
 * fields that have defaults were present, then builds the item with the plain constructor or, if
 * any such field is absent, with a reflective defaults constructor. toJson hands off to write,
 * which always emits all four keys in a fixed order.
 */
package de.mineto.app.repository.shoppinglist.item.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ShoppingListItemJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingListItem>() {
  /**
   * selectName returns a key's position in this list, so branches 0 to 3 in fromJson must keep
   * this order; an unknown key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", // can not be null
      "imageUrl",  // may be null
      "title",  // can not be null
      "isOnShoppingList"  // can not be null
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class
      .javaPrimitiveType, emptySet(), "isOnShoppingList")

  /**
   * Looked up once by reflection and then reused; if two threads race on the first lookup, each
   * may fetch it and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ShoppingListItem>? = null

  override fun toJson(writer: JsonWriter, value_: ShoppingListItem?) {
    (write(writer, value_))
  }

  override fun fromJson(reader: JsonReader): ShoppingListItem {
    var id: String? = null
    var imageUrl: String? = null
    var title: String? = null
    var isOnShoppingList: Boolean = false
    // Starting with all bits set marks every defaulted parameter as absent. Reading imageUrl
    // clears bit 1 and reading isOnShoppingList clears bit 3, so when both are present -1 becomes
    // 0xfffffff5.
    var mask: Int = -1
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("title", "title", reader)
        }
        3 -> {
          isOnShoppingList = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isOnShoppingList",
              "isOnShoppingList", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // An unknown key is dropped along with its whole value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional fields were read, so the regular constructor is used; a missing id or title
    // still throws.
    if(mask == 0xfffffff5.toInt()) {
      return ShoppingListItem(id ?: throw Util.missingProperty("id", "id", reader),
          imageUrl, title ?: throw Util.missingProperty("title", "title", reader),
          isOnShoppingList)
    } else {
      // For example, JSON without isOnShoppingList leaves mask at 0xfffffffd. Bit 3 stays set, so
      // the defaults constructor supplies false.
      val localConstructor: Constructor<ShoppingListItem> = this.constructorRef ?:
      ShoppingListItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructorRef = it }
      return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id",
          reader), imageUrl, title ?: throw Util.missingProperty("title", "title", reader),
          isOnShoppingList, mask, null)
    }
  }

  /**
   * A null item throws instead of being written; wrap the adapter with nullSafe to allow null.
   */
  fun write(writer: JsonWriter, value_: ShoppingListItem?) {
    if (value_ == null)
      throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isOnShoppingList")
    booleanAdapter.toJson(writer, value_.isOnShoppingList)
    writer.endObject()
  }

  /**
   * The capacity of 38 equals 21 + 16 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(")
    (append("ShoppingListItem"))
    append(')')
  }

}
