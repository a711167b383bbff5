/*
 * Converts RemoteEbonStatusRequestBody to and from a JSON object with the keys isSubscribed,
 * zenbevioDeleted and client. Each value goes through an adapter that is taken from the Moshi
 * instance at construction. toJson hands off to writeBody, which writes all three keys in a fixed
 * order. fromJson collects the fields into locals and tracks in a bit mask whether client
 * appeared. It then builds the object directly, or through a reflected constructor that fills in
 * the default for client.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Adapter class for json API usage
 */
class RemoteEbonStatusRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteEbonStatusRequestBody>() {
    /**
     * selectName returns an index into these names, so their order must match the when branches in
     * fromJson: 0 is isSubscribed, 1 is zenbevioDeleted and 2 is client.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isSubscribed", "zenbevioDeleted",
        "client")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isSubscribed")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "zenbevioDeleted")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "client")
    @Volatile
    private var constructorRef: Constructor<RemoteEbonStatusRequestBody>? = null

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteEbonStatusRequestBody?) {
        writeBody(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteEbonStatusRequestBody {
        // Starts with every bit set, meaning every parameter asks for its default; the only bit
        // fromJson ever clears is bit 2, for client.
        var mask0 = -1
        var isSubscribed: Boolean? = null
        var zenbevioDeleted: Boolean? = null
        var client: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for isSubscribed fails at once; a missing key is reported only after
                // the object ends.
                0 -> isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSubscribed", "isSubscribed", reader)
                // Both an explicit null and an absent key leave zenbevioDeleted null.
                1 ->
                    zenbevioDeleted = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    client = stringAdapter.fromJson(reader)
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                    // Clearing bit 2 marks client as read; the default-arguments constructor is used otherwise.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -5, which is -1 with bit 2 (value 4) cleared, so this branch runs only
        // when client was read; isSubscribed is still required, and a missing key throws
        // missingProperty.
        return if (mask0 == 0xfffffffb.toInt()) {
            RemoteEbonStatusRequestBody(
                isSubscribed = isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
                zenbevioDeleted = zenbevioDeleted,
                client = client as String
            )
        } else {
            // The lookup matches the parameter types of the synthetic constructor: the three
            // properties, then an Int mask, then the marker type.
            val constructorRef = this.constructorRef ?:
            RemoteEbonStatusRequestBody::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing mask tells the constructor which arguments to replace with defaults;
            // with client absent the mask stays -1 and the null client is replaced. The final null
            // fills the marker parameter.
            constructorRef.newInstance(
                isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
                zenbevioDeleted,
                client,
                mask0,
                null
            )
        }
    }

    fun writeBody(writer: JsonWriter, value: RemoteEbonStatusRequestBody?) {
        // Rejects a null value with an exception instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value.isSubscribed)
        writer.name("zenbevioDeleted")
        // Whether a null zenbevioDeleted is written out depends on the writer's serializeNulls
        // setting.
        nullableBooleanAdapter.toJson(writer, value.zenbevioDeleted)
        writer.name("client")
        stringAdapter.toJson(writer, value.client)
        writer.endObject()
    }

    /**
     * 49 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RemoteEbonStatusRequestBody")
        append(')')
    }

}
