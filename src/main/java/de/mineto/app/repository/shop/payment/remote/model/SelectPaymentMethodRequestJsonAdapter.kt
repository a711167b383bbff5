/*
 * Converts SelectPaymentMethodRequest to and from JSON. Because every constructor parameter has a
 * default, fromJson records which keys appeared in a bit mask. When all five appeared, it calls
 * the normal constructor. Otherwise it calls Kotlin's defaults constructor through reflection and
 * caches that constructor for later calls. toJson writes all five keys in declaration order
 * through the single nullable string adapter.
 */
package de.mineto.app.repository.shop.payment.remote.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
class SelectPaymentMethodRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SelectPaymentMethodRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reusePaymentDataOption",
            "bic", "iban", "ownerName", "birthday")

    /**
     * One nullable String adapter serves all five properties, since they all have the type
     * String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "reusePaymentDataOption")

    @Volatile
    private var constructorRef: Constructor<SelectPaymentMethodRequest>? = null

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(")
                .append("SelectPaymentMethodRequest")
                .append(')') }
    }

    override fun fromJson(reader: JsonReader): SelectPaymentMethodRequest {
        var reusePaymentDataOption: String? = null
        var bic: String? = null
        var iban: String? = null
        var ownerName: String? = null
        var birthday: String? = null
        // Starts with all 32 bits set, and each key read clears its own bit, from bit 0 for
        // reusePaymentDataOption up to bit 4 for birthday, so a set bit means that parameter was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reusePaymentDataOption = nullableStringAdapter.fromJson(reader)
                    mask0 =
                            mask0 and 0xfffffffe.toInt() }
                1 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                    mask0 =
                            mask0 and 0xfffffffd.toInt() }
                2 -> {
                    iban = nullableStringAdapter.fromJson(reader)
                    mask0 =
                            mask0 and 0xfffffffb.toInt() }
                3 -> {
                    ownerName = nullableStringAdapter.fromJson(reader)
                    mask0 =
                            mask0 and 0xfffffff7.toInt() }
                4 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 =
                            mask0 and 0xffffffef.toInt() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was seen, even if its
        // value was null.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SelectPaymentMethodRequest(reusePaymentDataOption, bic, iban, ownerName, birthday)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<SelectPaymentMethodRequest> = this.constructorRef ?:
                        SelectPaymentMethodRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Example: input with only iban leaves mask0 = 0xfffffffb, so only bit 2 is clear and
            // the other four parameters take their defaults, while the trailing null fills the
            // marker parameter. Since every default here is null, the result matches passing null
            // directly.
            return localConstructor.newInstance(
                    reusePaymentDataOption,
                    bic,
                    iban,
                    ownerName,
                    birthday,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SelectPaymentMethodRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, even for null values; a JsonWriter drops null-valued names unless
        // serializeNulls is enabled.
        writer.name("reusePaymentDataOption")
        nullableStringAdapter.toJson(writer, value.reusePaymentDataOption)
        writer.name("bic")
        nullableStringAdapter.toJson(writer, value.bic)
        writer.name("iban")
        nullableStringAdapter.toJson(writer, value.iban)
        writer.name("ownerName")
        nullableStringAdapter.toJson(writer, value.ownerName)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)
        writer.endObject()
    }
}
