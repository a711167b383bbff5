/*
 * Reads and writes the JSON object that holds a "favorites" array, mapping it to and from
 * RemoteFavoriteProducts. The list adapter is fetched from the supplied Moshi once, when the
 * adapter is built, and is reused on every call. fromJson walks the object's keys, keeps the
 * favorites value and skips all others. It then requires that favorites was both present and
 * non-null.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteFavoriteProductsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFavoriteProducts>() {
    /**
     * Index 0 is "favorites"; selectName returns -1 for any other key, which sends it to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("favorites")

    private val listOfRemoteFavoriteProductAdapter: JsonAdapter<List<RemoteFavoriteProduct>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteFavoriteProduct::class.java
            ), emptySet(), "favorites"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteFavoriteProducts)"

    override fun fromJson(reader: JsonReader): RemoteFavoriteProducts {
        var favorites: List<RemoteFavoriteProduct>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for favorites fails here, at the value. If the key appears twice,
                // the later value replaces the earlier one.
                0 -> favorites = listOfRemoteFavoriteProductAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "favorites",
                        "favorites", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is consumed, so an object without the key,
        // such as {}, is reported as a missing property after the closing brace.
        return RemoteFavoriteProducts(favorites = favorites ?: throw Util.missingProperty(
            "favorites",
            "favorites", reader
        ))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFavoriteProducts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorites")
        listOfRemoteFavoriteProductAdapter.toJson(writer, value_.favorites)
        writer.endObject()
    }
}
