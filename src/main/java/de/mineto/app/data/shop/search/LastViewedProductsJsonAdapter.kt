/*
 * Reads and writes LastViewedProducts as a JSON object with a single products key, passing the
 * list to an adapter obtained from Moshi. fromJson uses mask0 to record whether products was seen.
 * If it was, the primary constructor is called directly. Otherwise the default-arguments
 * constructor is looked up by reflection, cached in constructorRef and invoked so that the
 * empty-list default applies.
 */
package de.mineto.app.data.shop.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class LastViewedProductsJsonAdapter(moshi: Moshi) : JsonAdapter<LastViewedProducts>() {
  /**
   * Volatile so that a constructor found on one thread is visible to others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LastViewedProducts>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("products")

  private val listOfProductAdapter: JsonAdapter<List<LastViewedProducts.Product>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LastViewedProducts.Product::class.java),
      emptySet(), "products")

  override fun toString(): String = "GeneratedJsonAdapter(" + "LastViewedProducts" + ")"

  override fun fromJson(reader: JsonReader): LastViewedProducts {
    var products: List<LastViewedProducts.Product>? = null
    // A set bit asks the defaults constructor to use the default; -2 clears bit 0, meaning
    // products was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          products = listOfProductAdapter.fromJson(reader) ?: throw unexpectedNull("products",
              "products", reader)
          // products was read, so its default value is not needed
          mask0 = -2
        }
        else -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -2) {
      return LastViewedProducts(
          products = products as List<LastViewedProducts.Product>
      )
    }
    // Use the synthetic defaults constructor so the default value of products is applied
    val localConstructor: Constructor<LastViewedProducts> = this.constructorRef
        ?: LastViewedProducts::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 is still -1 here, so the constructor substitutes the empty list; the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(products, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: LastViewedProducts?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    listOfProductAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
