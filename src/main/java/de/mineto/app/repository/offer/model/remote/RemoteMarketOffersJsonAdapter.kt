/*
 * Turns one JSON object into a RemoteMarketOffers and back, handing each of its five fields to a
 * child adapter taken from the Moshi instance. Reading walks the object key by key and keeps the
 * latest value for each key in a nullable local. It builds the result only after endObject, so
 * every field must appear with a non-null value. Writing emits the five keys in a fixed order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteMarketOffersJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffers>() {
    /**
     * selectName returns the index of a key in this list, so the order must match the when
     * branches in fromJson: handout is 0 and hasOnlineOffers is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("handout", "categories", "fromDate", "untilDate", "hasOnlineOffers")
    private val handoutAdapter: JsonAdapter<RemoteMarketOffers.Handout> = moshi.adapter(RemoteMarketOffers.Handout::class.java, emptySet(), "handout")
    private val listOfCategoryAdapter: JsonAdapter<List<RemoteMarketOffers.Category>> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMarketOffers.Category::class.java), emptySet(), "categories")
    /**
     * This one string adapter serves both fromDate and untilDate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromDate")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasOnlineOffers")

    override fun fromJson(reader: JsonReader): RemoteMarketOffers {
        var handout: RemoteMarketOffers.Handout? = null
        var categories: List<RemoteMarketOffers.Category>? = null
        var fromDate: String? = null
        var untilDate: String? = null
        var hasOnlineOffers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, while an absent key is caught
                    // only after the loop ends.
                    handout = handoutAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("handout", "handout", reader)
                }
                1 -> {
                    categories = listOfCategoryAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("categories", "categories", reader)
                }
                2 -> {
                    fromDate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fromDate", "fromDate", reader)
                }
                3 -> {
                    untilDate = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("untilDate", "untilDate", reader)
                }
                4 -> {
                    hasOnlineOffers = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasOnlineOffers", "hasOnlineOffers", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well, including any nested object or array, leaves the
                    // reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here was never seen, and missingProperty throws with its name.
        // Arguments are checked in the order written, so an object holding only handout and
        // categories fails on fromDate first.
        return RemoteMarketOffers(
            handout = handout ?: throw Util.missingProperty("handout", "handout", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
            fromDate = fromDate ?: throw Util.missingProperty("fromDate", "fromDate", reader),
            untilDate = untilDate ?: throw Util.missingProperty("untilDate", "untilDate", reader),
            hasOnlineOffers = hasOnlineOffers ?: throw Util.missingProperty("hasOnlineOffers", "hasOnlineOffers",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers?) {
        // A null value is rejected rather than written as JSON null; callers that need JSON null
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("handout")
        handoutAdapter.toJson(writer, value_.handout)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value_.categories)
        writer.name("fromDate")
        stringAdapter.toJson(writer, value_.fromDate)
        writer.name("untilDate")
        stringAdapter.toJson(writer, value_.untilDate)
        writer.name("hasOnlineOffers")
        booleanAdapter.toJson(writer, value_.hasOnlineOffers)
        writer.endObject()
    }

    /**
     * The capacity 40 equals the length of the text built here,
     * "GeneratedJsonAdapter(RemoteMarketOffers)": 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteMarketOffers").append(')')
    }
}
