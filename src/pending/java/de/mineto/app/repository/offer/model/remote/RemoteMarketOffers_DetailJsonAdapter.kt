/*
 * Reads and writes RemoteMarketOffers.Detail, an object with an optional pitchIn string, the lists
 * tags and contents, an optional NutriScore and an optional biocide flag. tags and contents have
 * constructor defaults and may be absent, but a JSON null for either is rejected. Each contents
 * entry is parsed by whatever adapter Moshi supplies for Content. fromJson records in a bit mask
 * which of the defaulted lists appeared and uses the mask to choose between the plain constructor
 * and the reflective default-argument constructor. toJson writes all five keys in a fixed order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.shop.product.NutriScore
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMarketOffers_DetailJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteMarketOffers.Detail>() {
    @Volatile
    private var constructorRef: Constructor<RemoteMarketOffers.Detail>? = null

    /**
     * The key order fixes the selectName indices 0 to 4 used in the loop below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pitchIn", "tags", "contents",
            "nutriScore", "biocide")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "pitchIn")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "tags")

    private val listOfContentAdapter: JsonAdapter<List<RemoteMarketOffers.Content>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteMarketOffers.Content::class.java), emptySet(), "contents")

    private val nullableNutriScoreAdapter: JsonAdapter<NutriScore?> =
            moshi.adapter(NutriScore::class.java, emptySet(), "nutriScore")

    /**
     * Boolean is requested as the boxed type so that a JSON null can be returned as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "biocide")

    override fun fromJson(reader: JsonReader): RemoteMarketOffers.Detail {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask0 = -1
        var pitchIn: String? = null
        var tags: List<String>? = null
        var contents: List<RemoteMarketOffers.Content>? = null
        var nutriScore: NutriScore? = null
        var biocide: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pitchIn = nullableStringAdapter.fromJson(reader)
                1 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tags", "tags", reader)
                    // Clears bit 1 (value 2) for tags.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    contents = listOfContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contents", "contents", reader)
                    // Clears bit 2 (value 4) for contents; with both lists read, -1 and not 2 and
                    // not 4 gives -7.
                    mask0 = mask0 and 4.inv()
                }
                // pitchIn, nutriScore and biocide never touch the mask, so their absence leaves
                // them null and never forces the reflective path.
                3 -> nutriScore = nullableNutriScoreAdapter.fromJson(reader)
                4 -> biocide = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 means both lists were read, so the casts cannot meet null. With only tags present the
        // mask is -3, and the default for contents is filled in below.
        if (mask0 == -7) {
            // All parameters with defaults were present, call the constructor directly.
            return RemoteMarketOffers.Detail(
                    pitchIn = pitchIn,
                    tags = tags as List<String>,
                    contents = contents as List<RemoteMarketOffers.Content>,
                    nutriScore = nutriScore,
                    biocide = biocide
            )
        }
        // Otherwise use the synthetic constructor that fills in the default values.
        val localConstructor: Constructor<RemoteMarketOffers.Detail> = this.constructorRef
                ?: RemoteMarketOffers.Detail::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, List::class.java, NutriScore::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments match the parameter types looked up above; the set bits of the mask tell
        // the constructor which lists to replace with defaults, and the final null fills the
        // marker parameter.
        return localConstructor.newInstance(
                pitchIn,
                tags,
                contents,
                nutriScore,
                biocide,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Detail?) {
        // A null object is rejected; wrap this adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pitchIn")
        nullableStringAdapter.toJson(writer, value_.pitchIn)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("contents")
        listOfContentAdapter.toJson(writer, value_.contents)
        writer.name("nutriScore")
        nullableNutriScoreAdapter.toJson(writer, value_.nutriScore)
        writer.name("biocide")
        nullableBooleanAdapter.toJson(writer, value_.biocide)
        writer.endObject()
    }

    override fun toString(): String = buildString(22 +
            "RemoteMarketOffers.Detail".length) {
                append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Detail").append(')')
            }
}
