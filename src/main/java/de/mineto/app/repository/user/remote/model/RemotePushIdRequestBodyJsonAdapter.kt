/*
 * Reads and writes RemotePushIdRequestBody as a JSON object with one key, apiKey, and hands the
 * string itself to the String adapter that Moshi resolves. fromJson matches key names against the
 * prebuilt options and skips any other key along with its value. It builds the object only after
 * endObject, so a missing or null apiKey makes it fail. toJson writes the one key and its value,
 * and it rejects a null body outright.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemotePushIdRequestBodyJsonAdapter(
    moshi: Moshi
): JsonAdapter<RemotePushIdRequestBody>() {
    /**
     * selectName returns index 0 for apiKey and -1 for any other name, which is what the when
     * branches below switch on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiKey")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "batchApiKey")
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemotePushIdRequestBody").append(')') }
    override fun fromJson(reader: JsonReader): RemotePushIdRequestBody {
        var batchApiKeyValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while an absent key is only caught
                // later, when the object is built.
                0 -> batchApiKeyValue = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("batchApiKey", "apiKey", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // This runs only after the whole object is consumed, so input like {"other":1} ends here
        // with missingProperty.
        return RemotePushIdRequestBody(
            batchApiKey = batchApiKeyValue ?: throw missingProperty("batchApiKey", "apiKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePushIdRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value.batchApiKey)
        writer.endObject()
    }
}
