/*
 * Reads and writes RemoteShopServicesSelection as a JSON object with a single shopService key. The
 * nested value is handed to the adapter that Moshi resolves for RemoteShopService. Unknown keys
 * are skipped, and the result is built only after the object ends and shopService was present and
 * non-null.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopServicesSelectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteShopServicesSelection>() {

    private val options: JsonReader.Options = JsonReader.Options.of("shopService")

    /**
     * Resolved once per adapter instance, so every read and write of the nested object reuses the
     * same delegate.
     */
    private val remoteShopServiceAdapter: JsonAdapter<RemoteShopServicesSelection.RemoteShopService> =
        moshi.adapter(
            RemoteShopServicesSelection.RemoteShopService::class.java,
            emptySet(), "shopService"
        )

    override fun fromJson(reader: JsonReader): RemoteShopServicesSelection {
        reader.beginObject()

        var remoteShopService: RemoteShopServicesSelection.RemoteShopService? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    remoteShopService = remoteShopServiceAdapter.fromJson(reader)
                    // A literal null under shopService is rejected here, separately from the key
                    // being absent, which is caught after endObject.
                    if (remoteShopService == null) {
                        throw Util.unexpectedNull(
                            "shopService", "shopService", reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // With the input {} the loop never runs, so this throws a missing-property error.
        if (remoteShopService == null) {
            throw Util.missingProperty("shopService", "shopService", reader)
        } else return RemoteShopServicesSelection(
            remoteShopService
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteShopServicesSelection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shopService")
        remoteShopServiceAdapter.toJson(writer, value.shopService)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteShopServicesSelection)"
    }
}
