/*
 * Converts between JSON objects and RemoteProductPagination values. fromJson reads keys in any
 * order into nullable locals, skips unknown keys and builds the object only after the whole object
 * is consumed. All four integers are required. toJson writes them in declaration order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteProductPaginationJsonAdapter(moshi: Moshi) : JsonAdapter<
    RemoteProductPagination>() {
    /**
     * Positions here, 0 to 3, are the labels used by the when in fromJson.
     */
    private val options = JsonReader.Options.of(
        "objectsPerPage",
        "currentPage",
        "pageCount",
        "objectCount"
    )

    /**
     * One int adapter serves all four properties; the name argument only labels this lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "objectsPerPage")

    /**
     * Fails with unexpectedNull when a key holds JSON null and with missingProperty when a key is
     * absent. No ranges are checked, so negative or inconsistent counts pass through unchanged.
     */
    override fun fromJson(reader: JsonReader): RemoteProductPagination {
        var objectsPerPage: Int? = null
        var currentPage: Int? = null
        var pageCount: Int? = null
        var objectCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    // Unknown keys are dropped along with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value.
                0 -> objectsPerPage = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("objectsPerPage", "objectsPerPage", reader)
                1 -> currentPage = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("currentPage", "currentPage", reader)
                2 -> pageCount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("pageCount", "pageCount", reader)
                3 -> objectCount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("objectCount", "objectCount", reader)
            }
        }
        reader.endObject()
        return RemoteProductPagination(
            objectsPerPage = objectsPerPage ?: throw missingProperty("objectsPerPage", "objectsPerPage", reader),
            currentPage = currentPage ?: throw missingProperty("currentPage", "currentPage", reader),
            pageCount = pageCount ?: throw missingProperty("pageCount", "pageCount", reader),
            objectCount = objectCount ?: throw missingProperty("objectCount", "objectCount", reader)
        )
    }

    /**
     * Rejects a null value; each count is written as a JSON number under its own key.
     */
    override fun toJson(writer: JsonWriter, value: RemoteProductPagination?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("objectsPerPage")
        intAdapter.toJson(writer, value?.objectsPerPage)
        writer.name("currentPage")
        intAdapter.toJson(writer, value?.currentPage)
        writer.name("pageCount")
        intAdapter.toJson(writer, value?.pageCount)
        writer.name("objectCount")
        intAdapter.toJson(writer, value?.objectCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductPagination)"
}
