/*
 * Converts RemoteSyreRen to and from a JSON object using Moshi, with one delegate adapter per
 * field type, each obtained once when the adapter is built. fromJson reads keys in any order,
 * sends each one to its branch by options index and skips unknown keys. It assembles the object
 * after endObject. Only productCategories is required: it may be neither null nor absent, while
 * the other four fields fall back to null. toJson emits all five keys in declaration order and
 * reuses the same delegates, so nested categories, teasers and time slots are handled by their own
 * adapters.
 */
package de.mineto.app.repository.shop.overview.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex

class RemoteSyreRenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSyreRen>() {
    /**
     * Branches 0 to 4 in fromJson follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("openOrderCount",
            "timeSlot", "teasers", "solreLix", "productCategories")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "openOrderCount")

    private val nullableRemoteTimeSlotAdapter: JsonAdapter<RemoteTimeSlot?> =
            moshi.adapter(RemoteTimeSlot::class.java, emptySet(), "timeSlot")

    private val nullableListOfRemoteTeaserAdapter: JsonAdapter<List<RemoteTeaser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTeaser::class.java),
            emptySet(), "teasers")

    private val nullableListOfRemoteLanteDexAdapter:
            JsonAdapter<List<RemoteLanteDex>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteLanteDex::class.java), emptySet(), "solreLix")

    /**
     * Its declared type is non-null, but fromJson can still return null for a JSON null, which is
     * why the loop checks the result.
     */
    private val listOfRemoteCategoryAdapter: JsonAdapter<List<RemoteCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCategory::class.java),
            emptySet(), "productCategories")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteSyreRen"})"

    override fun fromJson(reader: JsonReader): RemoteSyreRen {
        var openOrderCount: Int? = null
        var timeSlot: RemoteTimeSlot? = null
        var teasers: List<RemoteTeaser>? = null
        var solreLix: List<RemoteLanteDex>? = null
        var productCategories: List<RemoteCategory>? = null
        // beginObject fails if the next value is not a JSON object, so an array or a bare null is
        // rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The optional fields keep whatever the delegate returns, including null for a
                // JSON null.
                0 -> openOrderCount = nullableIntAdapter.fromJson(reader)
                1 -> timeSlot = nullableRemoteTimeSlotAdapter.fromJson(reader)
                2 -> teasers = nullableListOfRemoteTeaserAdapter.fromJson(reader)
                3 -> solreLix = nullableListOfRemoteLanteDexAdapter.fromJson(reader)
                // A JSON null under productCategories throws immediately with the reader's path,
                // before the rest of the object is read.
                4 -> productCategories = listOfRemoteCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCategories",
                        "productCategories", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without productCategories, such as one holding only openOrderCount, gets here
        // with that local still null and throws a missing-property error.
        return RemoteSyreRen(
                openOrderCount = openOrderCount,
                timeSlot = timeSlot,
                teasers = teasers,
                solreLix = solreLix,
                productCategories = productCategories ?: throw Util.missingProperty("productCategories",
                        "productCategories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSyreRen?) {
        // Null input is rejected; writing null needs a wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("openOrderCount")
        nullableIntAdapter.toJson(writer, value_.openOrderCount)
        writer.name("timeSlot")
        nullableRemoteTimeSlotAdapter.toJson(writer, value_.timeSlot)
        writer.name("teasers")
        nullableListOfRemoteTeaserAdapter.toJson(writer, value_.teasers)
        writer.name("solreLix")
        nullableListOfRemoteLanteDexAdapter.toJson(writer, value_.solreLix)
        writer.name("productCategories")
        listOfRemoteCategoryAdapter.toJson(writer, value_.productCategories)
        writer.endObject()
    }
}
