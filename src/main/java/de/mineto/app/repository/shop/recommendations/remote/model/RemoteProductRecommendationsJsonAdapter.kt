/*
 * Converts the top-level recommendations payload, which holds a single required list. The element
 * type is built with Types.newParameterizedType, so Moshi can resolve a List<RemoteRecommendation>
 * adapter that applies the RemoteRecommendation adapter to each item. A null value fails as soon
 * as it is read, while a missing key fails after the object closes. Other keys are skipped.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteProductRecommendationsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductRecommendations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recommendations")
    /**
     * Built once; each element is parsed by the RemoteRecommendation adapter that Moshi resolves.
     */
    private val listOfRemoteRecommendationAdapter: JsonAdapter<List<RemoteRecommendation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteRecommendation::class.java), emptySet(), "recommendations")

    override fun fromJson(reader: JsonReader): RemoteProductRecommendations {
        var recommendations: List<RemoteRecommendation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"recommendations": null} throws here; an empty array [] is accepted and gives
                // an empty list.
                0 -> recommendations = listOfRemoteRecommendationAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("recommendations", "recommendations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} no list was read, so missingProperty throws here.
        return RemoteProductRecommendations(
            recommendations = recommendations ?: throw Util.missingProperty("recommendations",
                "recommendations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteProductRecommendations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendations")
        // The list is written as a JSON array under the same key that fromJson reads.
        listOfRemoteRecommendationAdapter.toJson(writer, value_.recommendations)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemoteProductRecommendations").append(')')
    }
}
