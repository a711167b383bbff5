/*
 * Reads and writes CollectionOf objects with keys data and errors, delegating each value to a
 * Moshi adapter resolved in init for the concrete T and for List<ResponseError>. fromJson rejects
 * a null or absent data and uses a bit mask to record whether errors appeared, so a missing errors
 * can take its constructor default. toJson writes both keys in a fixed order.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class CollectionOfJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<CollectionOf<T>>() {

    private val tNullableAnyAdapter: JsonAdapter<T>

    private val nullableListOfResponseErrorAdapter: JsonAdapter<List<ResponseError>?>

    /**
     * Key order fixes selectName's results: 0 for data, 1 for errors, -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    @Volatile
    private var constructorRef: Constructor<CollectionOf<T>>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "CollectionOf" + ")"

    override fun fromJson(reader: JsonReader): CollectionOf<T>? {
        var tNullableAnyValue: T? = null
        var errorsValue: List<ResponseError>? = null

        // Starts as all ones; clearing bit 1 gives -3, e.g. {"data":1} keeps -1 and goes through
        // the constructor below, while {"data":1,"errors":null} reaches -3 and calls CollectionOf
        // directly.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tNullableAnyValue = tNullableAnyAdapter.fromJson(reader)
                    // A JSON null for data fails here; a missing data key is caught after the loop
                    // instead.
                    if (tNullableAnyValue == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                1 -> {
                    errorsValue = nullableListOfResponseErrorAdapter.fromJson(reader)
                    // errors was present, so its default must not be applied
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every parameter with a default was present, so the constructor can be called directly
        if (mask0 == -3) {
            if (tNullableAnyValue == null) {
                throw Util.missingProperty("data_", "data", reader)
            }
            return CollectionOf(tNullableAnyValue, errorsValue)
        }

        // Otherwise the synthetic constructor fills in the defaults selected by the mask
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef = this.constructorRef
            ?: (CollectionOf::class.java.getDeclaredConstructor(
                    Any::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<CollectionOf<T>>)
                .also { this.constructorRef = it }
        if (tNullableAnyValue == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        // The trailing null fills the marker parameter; each set mask bit makes the constructor
        // use that parameter's default.
        return localConstructorRef.newInstance(tNullableAnyValue, errorsValue, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CollectionOf<T>?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfResponseErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    init {
        // Moshi passes the requested type's arguments, e.g. List<String> for
        // CollectionOf<List<String>>, and exactly one is required.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " +
                "${types.size}"
        }
        this.tNullableAnyAdapter = moshi.adapter(
            types[0],
            emptySet(),
            "data"
        )
        this.nullableListOfResponseErrorAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, ResponseError::class.java),
            emptySet(),
            "errors"
        )
    }
}
