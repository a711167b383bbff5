/*
 * Maps the Data object inside the favorites response, whose one key "favoriteLists" holds a
 * RemoteFavoriteProducts. This level is lenient, and a missing or null favoriteLists gives
 * Data(null). A present, non-null value goes to the RemoteFavoriteProducts adapter from Moshi,
 * which in turn requires its favorites array. Unknown keys are skipped.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFavoriteProductsResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFavoriteProductsResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favoriteLists")

    private val nullableRemoteFavoriteProductsAdapter: JsonAdapter<RemoteFavoriteProducts?> =
        moshi.adapter(RemoteFavoriteProducts::class.java, emptySet(), "favoriteLists")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteFavoriteProductsResponse.Data)"

    override fun fromJson(reader: JsonReader): RemoteFavoriteProductsResponse.Data {
        var favoriteLists: RemoteFavoriteProducts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> favoriteLists = nullableRemoteFavoriteProductsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips "other" and yields Data(favoriteLists = null).
        return RemoteFavoriteProductsResponse.Data(favoriteLists)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFavoriteProductsResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favoriteLists")
        nullableRemoteFavoriteProductsAdapter.toJson(writer, value_.favoriteLists)
        writer.endObject()
    }
}
