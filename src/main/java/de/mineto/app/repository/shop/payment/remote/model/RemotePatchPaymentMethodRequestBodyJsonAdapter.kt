/*
 * Converts RemotePatchPaymentMethodRequestBody to and from JSON with Moshi, and maps the birthday
 * property to the JSON name dateOfBirth in both directions. Reading walks the object once and
 * records in a bitmask which optional properties were present. If all four optional properties
 * appeared, the primary constructor is called. Otherwise the Kotlin default-argument constructor
 * is found by reflection, cached, and given the mask so that absent properties take their declared
 * defaults.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemotePatchPaymentMethodRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePatchPaymentMethodRequestBody>() {
    /**
     * The index order here is what fromJson switches on (0 is basketId, 5 is
     * directDebitAccountOwner), so reordering entries means renumbering the when branches and the
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "basketId",
        "paymentOption",
        "reusePaymentDataOption",
        "dateOfBirth",
        "directDebitIban",
        "directDebitAccountOwner",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "basketId")
    /**
     * One nullable String adapter serves all four optional fields, because each may be absent or
     * JSON null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "reusePaymentDataOption")

    @Volatile
    private var constructorRef: Constructor<RemotePatchPaymentMethodRequestBody>? = null

    override fun toJson(writer: JsonWriter, value_: RemotePatchPaymentMethodRequestBody?) = writeBody(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePatchPaymentMethodRequestBody {
        reader.beginObject()

        var basketId: String? = null
        var paymentOption: String? = null
        var reusePaymentDataOption: String? = null
        var birthday: String? = null
        var directDebitIban: String? = null
        var directDebitAccountOwner: String? = null

        // Starts with every bit set, and reading optional parameter n clears bit n (2 to 5). After
        // all four are read, 4+8+16+32 = 60 has been cleared, giving -61. Bits 0 and 1 are never
        // cleared.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                // A basketId that is present but null fails at once; if the key is repeated, the
                // last value wins.
                0 -> basketId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("basketId", "basketId", reader)

                1 -> paymentOption = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentOption", "paymentOption", reader)

                2 -> {
                    reusePaymentDataOption = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied.
                    mask = mask and 0b100.inv()
                }

                3 -> {
                    // The JSON key dateOfBirth (index 3) lands in the birthday property.
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }

                4 -> {
                    directDebitIban = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10000.inv()
                }

                5 -> {
                    directDebitAccountOwner = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
            }
        }
        reader.endObject()

        // every optional property was read, so no default values are needed
        if (mask == -61) {
            // After endObject, a null here can only mean the key never appeared, because an
            // explicit null has already thrown.
            return RemotePatchPaymentMethodRequestBody(
                basketId = basketId
                    ?: throw Util.missingProperty("basketId", "basketId", reader),
                paymentOption = paymentOption
                    ?: throw Util.missingProperty("paymentOption", "paymentOption", reader),
                reusePaymentDataOption = reusePaymentDataOption,
                birthday = birthday,
                directDebitIban = directDebitIban,
                directDebitAccountOwner = directDebitAccountOwner,
            )
        } else {
            // The signature is six Strings, the Int mask and the marker type, matching the
            // synthetic constructor that Kotlin generates for default parameter values.
            val constructor = constructorRef
                ?: RemotePatchPaymentMethodRequestBody::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // For example, reading only reusePaymentDataOption gives a mask of -1 and not 4, which
            // is -5. That leaves bits 3 to 5 set, so birthday and both direct-debit fields take
            // their defaults.
            return constructor.newInstance(
                basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
                paymentOption ?: throw Util.missingProperty("paymentOption", "paymentOption", reader),
                reusePaymentDataOption,
                birthday,
                directDebitIban,
                directDebitAccountOwner,
                mask,
                null
            )
        }
    }

    fun writeBody(writer: JsonWriter, value_: RemotePatchPaymentMethodRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value_.basketId)
        writer.name("paymentOption")
        stringAdapter.toJson(writer, value_.paymentOption)
        writer.name("reusePaymentDataOption")
        nullableStringAdapter.toJson(writer, value_.reusePaymentDataOption)
        // birthday is written under dateOfBirth, mirroring option index 3 used when reading.
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("directDebitIban")
        nullableStringAdapter.toJson(writer, value_.directDebitIban)
        writer.name("directDebitAccountOwner")
        nullableStringAdapter.toJson(writer, value_.directDebitAccountOwner)
        writer.endObject()
    }

    /**
     * The capacity of 57 is the exact length: 21 for the prefix, 35 for the class name and 1 for
     * the parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("RemotePatchPaymentMethodRequestBody")
        append(')')
    }
}
