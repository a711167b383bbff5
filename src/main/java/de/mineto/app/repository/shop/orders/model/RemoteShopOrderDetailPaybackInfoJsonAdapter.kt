/*
 * Maps RemoteShopOrderDetailPaybackInfo to and from JSON, carrying the property number under the
 * key paybackNumber. fromJson records in mask0 whether usePayback was read. If it was, fromJson
 * calls the normal constructor. Otherwise it calls, through reflection, a constructor that applies
 * the default false. That constructor is looked up once and cached in constructorRef.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RemoteShopOrderDetailPaybackInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopOrderDetailPaybackInfo>() {
    /**
     * Volatile, so a constructor cached by one thread is visible to others; concurrent first calls
     * may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteShopOrderDetailPaybackInfo>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber", "usePayback")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "number")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "usePayback")

    /**
     * 54 is the 21-character prefix plus the 32-character class name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailPaybackInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteShopOrderDetailPaybackInfo {
        // Bit 1 is cleared once usePayback was read; a set bit lets the default constructor fill it in.
        var mask0 = -1
        var number: String? = null
        var usePayback: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    number = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    usePayback = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usePayback", "usePayback", reader)
                    // -1 and the inverse of 2 gives -3, which is 0xFFFFFFFD. Bit 0 stays set
                    // because number has no default and is always passed as read.
                    mask0 = mask0 and (0xFFFFFFFF.toInt() xor (1 shl 1))
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xFFFFFFFD only when usePayback was present, so its value is known and the
        // cast cannot fail. An absent key leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            RemoteShopOrderDetailPaybackInfo(
                    number,
                    usePayback as Boolean
            )
        } else {
            // Synthetic Kotlin constructor taking the default-value mask and marker.
            val localConstructor = this.constructorRef
                    ?: RemoteShopOrderDetailPaybackInfo::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The false placeholder passed for usePayback is not used because bit 1 of mask0 is
            // set, and the final null fills the marker parameter.
            localConstructor.newInstance(number, usePayback, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailPaybackInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackNumber")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("usePayback")
        booleanAdapter.toJson(writer, value_.usePayback)
        writer.endObject()
    }
}
