/*
 * Reads and writes MarketOffers as a JSON object with the keys marketId, categories, handout and
 * untilDate, passing each value to an adapter obtained once from Moshi. fromJson collects values
 * in any key order, then requires marketId and categories, while handout and untilDate stay null
 * when absent or null. toJson writes all four keys in a fixed order.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MarketOffersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketOffers>() {

    /**
     * The indices 0 to 3 that selectName returns follow this order and must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "marketId",
        "categories",
        "handout",
        "untilDate"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "marketId"
    )

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Category::class.java
            ), emptySet(), "categories"
        )

    private val nullableHandoutAdapter: JsonAdapter<Handout?> = moshi.adapter(
        Handout::class.java,
        emptySet(), "handout"
    )

    /**
     * Uses the boxed Long type so that a JSON null can be read as a null untilDate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "untilDate")

    override fun fromJson(reader: JsonReader): MarketOffers? {
        var marketId: String? = null
        var categories: List<Category>? = null
        var handout: Handout? = null
        var untilDate: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // marketId and categories fail on an explicit JSON null here, and if their keys
                // never appear they fail after the loop with missingProperty.
                0 -> marketId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "marketId", "marketId", reader
                )
                1 -> categories = listOfCategoryAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "categories",
                    "categories", reader
                )
                // handout and untilDate accept null, and an absent key leaves the initial null, so
                // both cases produce the same MarketOffers.
                2 -> handout = nullableHandoutAdapter.fromJson(reader)
                3 -> untilDate = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MarketOffers(
            marketId = marketId ?: throw missingProperty(
                "marketId", "marketId",
                reader
            ),
            categories = categories ?: throw missingProperty(
                "categories", "categories", reader
            ),
            handout = handout,
            untilDate = untilDate
        )
    }

    /**
     * A null MarketOffers throws; the nested handout and each Category are written by their own
     * adapters.
     */
    override fun toJson(writer: JsonWriter, value: MarketOffers?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketId")
        stringAdapter.toJson(writer, value.marketId)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("handout")
        nullableHandoutAdapter.toJson(writer, value.handout)
        writer.name("untilDate")
        nullableLongAdapter.toJson(writer, value.untilDate)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("MarketOffers").append(')')
        }
    }
}
