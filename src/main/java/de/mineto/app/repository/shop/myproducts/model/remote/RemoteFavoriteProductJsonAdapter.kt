/*
 * Reads and writes a favorites list object whose members id, name, categories and items are all
 * required. fromJson stores each known member in a local variable and rejects a null result at
 * that key. After the object closes, it checks that every member was seen and builds a
 * RemoteFavoriteProduct. writeValue emits the same four keys, using "items" for the products
 * property, so fromJson can parse its output back. One string adapter serves both id and name.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

/**
 * Moshi-style JsonAdapter for [RemoteFavoriteProduct].
 *
 * Converts a RemoteFavoriteProduct instance to/from JSON.
 */
class RemoteFavoriteProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFavoriteProduct>() {
  /**
   * The fourth entry is "items", not "products", so index 3 selects the products branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "categories", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfRemotePurchasedProductsCategoryAdapter:
      JsonAdapter<List<RemotePurchasedProductsCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemotePurchasedProductsCategory::class.java), emptySet(), "categories")

  private val listOfRemotePurchasedProductAdapter:
      JsonAdapter<List<RemotePurchasedProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemotePurchasedProduct::class.java), emptySet(), "products")

  override fun toJson(writer: JsonWriter, value: RemoteFavoriteProduct?) {
    writeValue(writer, value)
  }

  override fun fromJson(reader: JsonReader): RemoteFavoriteProduct {
    // All four start null. A later duplicate key overwrites the earlier value.
    var id: String? = null
    var name: String? = null
    var categories: List<RemotePurchasedProductsCategory>? = null
    var products: List<RemotePurchasedProduct>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
        2 -> categories = listOfRemotePurchasedProductsCategoryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categories", "categories", reader)
        3 -> {
          // The JSON key `items` maps to the `products` property.
          products = listOfRemotePurchasedProductAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("products", "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing members are checked in the order id, name, categories, products, so only the first
    // absent one is reported. For example, {"id":"a","name":"b","categories":[]} passes the first
    // three and throws missingProperty for products, labelled with its JSON key "items".
    return RemoteFavoriteProduct(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories",
                reader),
        products = products ?: throw Util.missingProperty("products", "items", reader)
    )
  }

  fun writeValue(writer: JsonWriter, value: RemoteFavoriteProduct?) {
    // A null value throws. Otherwise all four keys are written in this order, with products under
    // "items".
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("categories")
    listOfRemotePurchasedProductsCategoryAdapter.toJson(writer, value.categories)
    writer.name("items")
    listOfRemotePurchasedProductAdapter.toJson(writer, value.products)
    writer.endObject()
  }

  override fun toString(): String {
    // 43 = 21 for "GeneratedJsonAdapter(" + 21 for "RemoteFavoriteProduct" + 1 for ')'.
    return buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteFavoriteProduct").append(')')
    }
  }
}
