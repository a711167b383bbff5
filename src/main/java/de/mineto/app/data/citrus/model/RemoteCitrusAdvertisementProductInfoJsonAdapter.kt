/*
 * Moshi adapter for RemoteCitrusAdvertisementProductInfo, a JSON object with a string productId
 * and a nested advertisement object. The nested object goes to whatever adapter Moshi resolves for
 * RemoteCitrusAdvertisement, so that adapter's own checks apply inside it. Both keys are required,
 * unknown keys are skipped, and the last value wins for a duplicate key.
 */
package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteCitrusAdvertisementProductInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteCitrusAdvertisementProductInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("productId", "advertisement")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * This adapter is resolved once at construction and reused for every read and write.
     */
    private val remoteCitrusAdvertisementAdapter: JsonAdapter<RemoteCitrusAdvertisement> =
        moshi.adapter(
            RemoteCitrusAdvertisement::class.java, emptySet(),
            "advertisement"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementProductInfo)"

    override fun toJson(writer: JsonWriter, value_: RemoteCitrusAdvertisementProductInfo?) {
        if (value_ == null) {
            // Null values are refused, and wrapping the adapter with nullSafe() is the way to
            // accept them.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("advertisement")
        remoteCitrusAdvertisementAdapter.toJson(writer, value_.advertisement)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteCitrusAdvertisementProductInfo {
        var productId: String? = null
        var advertisement: RemoteCitrusAdvertisement? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "productId", reader)
                // An advertisement value that reads as null fails here with unexpectedNull, naming
                // the advertisement key.
                1 ->
                    advertisement =
                        remoteCitrusAdvertisementAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull(
                            "advertisement", "advertisement", reader
                        )
                -1 -> {
                    // An unrecognised key is skipped along with its value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"productId":"p1","advertisement":{"id":"a","source":"s"}} builds productId
        // p1 with advertisement id a and source s, while dropping advertisement makes
        // missingProperty throw.
        return RemoteCitrusAdvertisementProductInfo(
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            advertisement =
                advertisement
                    ?: throw Util.missingProperty(
                        "advertisement", "advertisement", reader
                    )
        )
    }
}
