/*
 * Converts the innermost PushId object, whose single key pushId must hold a non-null string.
 * fromJson rejects two cases in different ways. An explicit null throws unexpectedNull as soon as
 * it is read, while an absent key throws missingProperty after endObject. Other keys are skipped,
 * and toJson writes just the one string.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemotePushIdResponse_Data_PushIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePushIdResponse.Data.PushId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pushId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pushId")
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemotePushIdResponse.Data.PushId").append(')') }
    override fun fromJson(reader: JsonReader): RemotePushIdResponse.Data.PushId {
        var pushIdValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"pushId":null} the String adapter returns null and this throws, naming both
                // the Kotlin property and the JSON key.
                0 -> pushIdValue = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("pushId", "pushId", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return RemotePushIdResponse.Data.PushId(
            pushId = pushIdValue ?: throw missingProperty("pushId", "pushId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePushIdResponse.Data.PushId?) {
        // Only a null PushId itself is refused here, because the non-null property type already
        // rules out a null string inside it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushId")
        stringAdapter.toJson(writer, value.pushId)
        writer.endObject()
    }
}
