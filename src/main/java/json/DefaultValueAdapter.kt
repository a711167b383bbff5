package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The fallback of a polymorphic adapter factory: a label it doesn't know is read as the given
 * default value (its JSON skipped); nothing is written through it.
 */
class DefaultValueAdapter(
    private val factoryName: String,
    private val defaultValue: Any?,
) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        reader.skipValue()
        return defaultValue
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        throw IllegalArgumentException("$factoryName can't write $value")
    }
}
