/*
 * Converts RemotePushIdResponse.Data, an object with one optional key pushId, and passes the
 * nested object to the PushId adapter that Moshi resolves. fromJson tolerates a missing or null
 * pushId and ignores other keys, so {} and {"pushId":null} both give Data(pushId = null). toJson
 * writes the single key and hands the possibly null value to that adapter.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.user.remote.model.RemotePushIdResponse.Data.PushId

class RemotePushIdResponse_DataJsonAdapter(
    moshi: Moshi
): JsonAdapter<RemotePushIdResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pushId")
    private val nullablePushIdAdapter: JsonAdapter<PushId?> = moshi.adapter(PushId::class.java,
        emptySet(), "pushId")
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemotePushIdResponse.Data").append(')') }
    override fun fromJson(reader: JsonReader): RemotePushIdResponse.Data {
        var pushIdValue: PushId? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors raised inside the nested object, such as a null inner string, come out of
                // this call unchanged.
                0 -> pushIdValue = nullablePushIdAdapter.fromJson(reader)
                -1 -> {
                    // skipName goes first so the reader moves past the unmatched key before
                    // skipValue discards whatever value follows it, even a whole object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePushIdResponse.Data(
            pushId = pushIdValue,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePushIdResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushId")
        nullablePushIdAdapter.toJson(writer, value.pushId)
        writer.endObject()
    }
}
