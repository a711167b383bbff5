/*
 * Converts RemoteSyreRen to and from a JSON object with five keys named like its properties.
 * fromJson hands each known key to a per-type adapter taken from moshi. The time slot, teasers,
 * solreLix entries and categories are therefore parsed by their own adapters, and an error in any
 * of them stops this one. Only productCategories is required: it must be present and non-null,
 * while the other four fall back to null.
 */
package de.mineto.app.repository.shop.overview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex

import com.squareup.moshi.internal.Util

class RemoteSyreRenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSyreRen>() {
    /**
     * The order of these names fixes the indices 0 to 4 tested in fromJson. Reordering one side
     * without the other would put values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("openOrderCount", "timeSlot",
        "teasers", "solreLix", "productCategories")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "openOrderCount")

    private val nullableRemoteTimeSlotAdapter: JsonAdapter<RemoteTimeSlot?> =
        moshi.adapter(RemoteTimeSlot::class.java, emptySet(), "timeSlot")

    private val nullableListOfRemoteTeaserAdapter: JsonAdapter<List<RemoteTeaser>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTeaser::class.java),
            emptySet(),
            "teasers")

    private val nullableListOfRemoteLanteDexAdapter: JsonAdapter<List<RemoteLanteDex>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLanteDex::class.java),
            emptySet(),
            "solreLix")

    /**
     * Unlike the other list adapters, its type is non-null. fromJson treats a null result from it
     * as an error.
     */
    private val listOfRemoteCategoryAdapter: JsonAdapter<List<RemoteCategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCategory::class.java),
            emptySet(),
            "productCategories")

    /**
     * 40 is only a capacity hint; the string built here has 35 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteSyreRen").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteSyreRen {
        var openOrderCount: Int? = null
        var timeSlot: RemoteTimeSlot? = null
        var teasers: List<RemoteTeaser>? = null
        var solreLix: List<RemoteLanteDex>? = null
        var productCategories: List<RemoteCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    openOrderCount = this.nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    // For the four optional keys, a JSON null and a missing key give the same
                    // null.
                    timeSlot = this.nullableRemoteTimeSlotAdapter.fromJson(reader)
                }
                2 -> {
                    teasers = this.nullableListOfRemoteTeaserAdapter.fromJson(reader)
                }
                3 -> {
                    solreLix = this.nullableListOfRemoteLanteDexAdapter.fromJson(reader)
                }
                4 -> {
                    // An explicit null fails here before the rest of the object is read; an empty
                    // list is accepted.
                    productCategories = this.listOfRemoteCategoryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productCategories", "productCategories",
                                    reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"teasers":[]} leaves openOrderCount, timeSlot and solreLix null and teasers
        // empty, then throws here because productCategories never appeared.
        return RemoteSyreRen(openOrderCount, timeSlot, teasers, solreLix,
            productCategories
                    ?: throw Util.missingProperty("productCategories", "productCategories",
                            reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteSyreRen?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openOrderCount")
        this.nullableIntAdapter.toJson(writer, value.openOrderCount)

        writer.name("timeSlot")
        this.nullableRemoteTimeSlotAdapter.toJson(writer, value.timeSlot)

        writer.name("teasers")
        this.nullableListOfRemoteTeaserAdapter.toJson(writer, value.teasers)

        writer.name("solreLix")
        this.nullableListOfRemoteLanteDexAdapter.toJson(writer, value.solreLix)

        writer.name("productCategories")
        // Keys are written in the fixed order of options, whatever order they were read in.
        this.listOfRemoteCategoryAdapter.toJson(writer, value.productCategories)

        writer.endObject()
    }
}
