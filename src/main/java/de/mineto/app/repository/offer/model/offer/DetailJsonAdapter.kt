/*
 * Converts Detail objects to and from JSON objects with the keys pitchIn, tags, contents,
 * nutriScore and biocide, handing each value to an adapter obtained once from the shared Moshi
 * instance. fromJson reads keys in any order into locals and clears a mask bit for tags and for
 * contents when it sees them. If both were seen it calls the Detail constructor directly;
 * otherwise it uses a cached reflective constructor that fills in defaults. toJson writes all five
 * keys in a fixed order.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.shop.product.NutriScore
import java.lang.reflect.Constructor

class DetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Detail>() {

    /**
     * Positions in this list are the indices that selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pitchIn", "tags", "contents", "nutriScore", "biocide"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pitchIn")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "tags"
    )

    private val listOfContentAdapter: JsonAdapter<List<Content>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Content::class.java
        ), emptySet(), "contents"
    )

    private val nullableNutriScoreAdapter: JsonAdapter<NutriScore?> =
        moshi.adapter(NutriScore::class.java, emptySet(), "nutriScore")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "biocide")

    @Volatile
    private var constructorRef: Constructor<Detail>? = null

    override fun fromJson(reader: JsonReader): Detail? {
        var tags: List<String>? = null
        var contents: List<Content>? = null
        var biocide: Boolean? = null

        reader.beginObject()
        // The mask starts with all bits set; reading tags clears bit 1 and reading contents clears
        // bit 2, so a bit that is still set marks that key as absent from the JSON.
        var index = -1
        var pitchIn: String? = null
        var nutriScore: NutriScore? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> pitchIn = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null for tags fails here, while a missing key is left to
                    // the constructor default.
                    tags = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tags", "tags",
                        reader
                    )
                    index = index and 0x2.inv()
                }
                2 -> {
                    contents = listOfContentAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "contents", "contents",
                        reader
                    )
                    index = index and 0x4.inv()
                }
                3 -> nutriScore = nullableNutriScoreAdapter.fromJson(reader)
                // biocide has no bit in the mask: an explicit null fails here, and a missing key
                // fails in either branch below with missingProperty.
                4 -> biocide = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "biocide", "biocide",
                    reader
                )
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (index == -0x7) {
            @Suppress("NAME_SHADOWING") val biocide1 = biocide ?: throw missingProperty(
                "biocide", "biocide", reader
            )
            return Detail(
                pitchIn = pitchIn,
                tags = tags!!,
                contents = contents!!,
                nutriScore = nutriScore,
                biocide = biocide1
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<Detail>? = this.constructorRef
            @Suppress("NAME_SHADOWING") val constructorRef = localConstructor ?:
            Detail::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                NutriScore::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Each set bit in index tells the constructor to use the declared default instead of
            // the null passed for that parameter; the trailing null fills the marker parameter.
            return constructorRef.newInstance(
                pitchIn, tags, contents, nutriScore, biocide ?: throw missingProperty(
                    "biocide", "biocide", reader
                ), index, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Detail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pitchIn")
        nullableStringAdapter.toJson(writer, value.pitchIn)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("contents")
        listOfContentAdapter.toJson(writer, value.contents)
        writer.name("nutriScore")
        nullableNutriScoreAdapter.toJson(writer, value.nutriScore)
        writer.name("biocide")
        booleanAdapter.toJson(writer, value.biocide)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Detail").append(')')
        }
    }
}
