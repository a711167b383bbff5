/*
 * Converts LastViewedProducts to and from JSON, passing each list entry to the Product adapter
 * that Moshi resolves for the parameterized List type. While reading, a bit mask records whether
 * "products" appeared, which decides between the plain constructor and the reflective
 * default-argument constructor. Writing always emits the products key, even when the list is
 * empty.
 */
package de.mineto.app.repository.shop.lastviewedproducts.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LastViewedProductsJsonAdapter(moshi: Moshi) : JsonAdapter<LastViewedProducts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("products")
    private val listOfProductAdapter: JsonAdapter<List<LastViewedProducts.Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    LastViewedProducts.Product::class.java), emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<LastViewedProducts>? = null

    override fun fromJson(reader: JsonReader): LastViewedProducts {
        var products: List<LastViewedProducts.Product>? = null
        // Bit 0 stays set while "products" is absent, so the default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    products =
                            listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
                                    "products", reader)
                    // Clearing bit 0 records that the key was present; a JSON null here throws
                    // instead of falling back to the default list.
                    mask0 = mask0 and 1.inv()
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 has every bit set; once "products" is read the mask is -2, which equals 1.inv(), so
        // the ordinary constructor receives the parsed list directly.
        if (mask0 == 1.inv()) {
            return LastViewedProducts(products as List<LastViewedProducts.Product>)
        }
        // Otherwise bit 0 is still set, and Kotlin's default-argument constructor, which takes the
        // list, the mask and a marker, puts emptyList() in place of the null products.
        val localConstructor: Constructor<LastViewedProducts> = this.constructorRef
                ?: LastViewedProducts::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(products, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LastViewedProducts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        listOfProductAdapter.toJson(writer, value_.products)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LastViewedProducts").append(')')
    }
}
