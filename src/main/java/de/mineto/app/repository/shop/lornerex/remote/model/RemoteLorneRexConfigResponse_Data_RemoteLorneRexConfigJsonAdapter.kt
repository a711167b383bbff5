/*
 * Converts RemoteLorneRexConfig, whose two properties are both non-nullable. fromJson gathers
 * values into nullable locals while walking the object and ignores unknown keys. An explicit null
 * for either key throws at once through Util.unexpectedNull, while a key that never appears throws
 * through Util.missingProperty only after the whole object is read. The nested obneRix value is
 * parsed by the adapter Moshi supplies for RemoteObneRix, so that class's required fields apply
 * here too. toJson writes both keys in a fixed order.
 */
package de.mineto.app.repository.shop.lornerex.remote.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteLorneRexConfigResponse_Data_RemoteLorneRexConfigJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig>() {

    /**
     * Index 0 is hasObneRix and 1 is obneRix, matching the branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("hasObneRix", "obneRix")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasObneRix")

    private val remoteObneRixAdapter:
            JsonAdapter<RemoteLorneRexConfigResponse.Data.RemoteObneRix> =
            moshi.adapter(RemoteLorneRexConfigResponse.Data.RemoteObneRix::class.java,
                    emptySet(), "obneRix")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader):
            RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig {
        // These nullable locals record whether each key has been seen; a value still null after
        // endObject means the key was absent.
        var _hasObneRix: Boolean? = null
        var _obneRix: RemoteLorneRexConfigResponse.Data.RemoteObneRix? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                _hasObneRix = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasObneRix",
                        "hasObneRix", reader)
            }
            1 -> {
                // Example: {"hasObneRix": false, "obneRix": null} fails at this key even though
                // the flag is false.
                _obneRix = remoteObneRixAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("obneRix", "obneRix",
                        reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // obneRix is required even when hasObneRix is false. Both keys must be
        // present or parsing fails.
        return RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig(
                _hasObneRix
                        ?: throw Util.missingProperty("hasObneRix",
                        "hasObneRix", reader),
                _obneRix
                        ?: throw Util.missingProperty("obneRix",
                        "obneRix", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
            value: RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig?) {
        if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasObneRix")
        booleanAdapter.toJson(writer, value.hasObneRix)
        writer.name("obneRix")
        remoteObneRixAdapter.toJson(writer, value.obneRix)
        writer.endObject()
    }

    /**
     * The capacity passed to buildString is only an initial size hint; it does not limit the
     * resulting string.
     */
    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(")
            .append("RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig")
        append(')')
    }
}
