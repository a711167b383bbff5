/*
 * Converts RemoteCreditCardSavedPaymentData to and from a JSON object with seven fields, using
 * Moshi's streaming reader and writer. The constructor resolves one int, one string and one
 * boolean adapter from the given Moshi, and each is reused for every field of that type. Reading
 * stores each recognised value in a nullable local and skips unknown keys. It builds the object
 * only after the closing brace, so a JSON null or an absent key fails with a Moshi data error.
 * Writing rejects a null root value and emits all seven keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCreditCardSavedPaymentDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCreditCardSavedPaymentData>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branch numbers in fromJson; for example "brand" is index 4 and lands in branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "creditCardExpiry", "pseudoCardNumber", "creditCardExpired", "brand",
        "creditCardExpiresThisMonth", "incomplete"
    )

    /**
     * The trailing "id" is only the property name Moshi reports in lookup errors; the same adapter
     * serves no other field.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Shared by creditCardExpiry, pseudoCardNumber and brand; a null it yields for JSON null is
     * turned into an error by the elvis checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "creditCardExpiry")

    /**
     * Shared by creditCardExpired, creditCardExpiresThisMonth and incomplete.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "creditCardExpired")

    override fun fromJson(reader: JsonReader): RemoteCreditCardSavedPaymentData {
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared; a key seen twice keeps its last value.
        var id: kotlin.Int? = null
        var creditCardExpiry: kotlin.String? = null
        var pseudoCardNumber: kotlin.String? = null
        var creditCardExpired: kotlin.Boolean? = null
        var brand: kotlin.String? = null
        var creditCardExpiresThisMonth: kotlin.Boolean? = null
        var incomplete: kotlin.Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws unexpectedNull here, which is a
                // different error from the missingProperty thrown after the loop for an absent
                // key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> creditCardExpiry = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "creditCardExpiry",
                    "creditCardExpiry",
                    reader
                )
                2 -> pseudoCardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pseudoCardNumber",
                    "pseudoCardNumber",
                    reader
                )
                3 -> creditCardExpired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "creditCardExpired",
                    "creditCardExpired",
                    reader
                )
                4 -> brand =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "brand",
                        "brand",
                        reader
                    )
                5 -> creditCardExpiresThisMonth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "creditCardExpiresThisMonth",
                    "creditCardExpiresThisMonth",
                    reader
                )
                6 -> incomplete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "incomplete",
                    "incomplete",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the whole value, including nested objects or
                    // arrays, lets extra server fields pass without breaking the parse.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before building leaves the reader just after this object, so
        // an enclosing parser can continue.
        reader.endObject()
        // Every field is required: a payload without "incomplete" is read to its end and then
        // throws missingProperty naming incomplete.
        return RemoteCreditCardSavedPaymentData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            creditCardExpiry = creditCardExpiry ?: throw Util.missingProperty(
                "creditCardExpiry",
                "creditCardExpiry",
                reader
            ),
            pseudoCardNumber = pseudoCardNumber ?: throw Util.missingProperty(
                "pseudoCardNumber",
                "pseudoCardNumber",
                reader
            ),
            creditCardExpired = creditCardExpired ?: throw Util.missingProperty(
                "creditCardExpired",
                "creditCardExpired",
                reader
            ),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
            creditCardExpiresThisMonth = creditCardExpiresThisMonth ?: throw Util.missingProperty(
                "creditCardExpiresThisMonth",
                "creditCardExpiresThisMonth",
                reader
            ),
            incomplete = incomplete ?: throw Util.missingProperty("incomplete", "incomplete", reader)
        )
    }

    /**
     * A null root value is refused; callers that need null must wrap this adapter with nullSafe(),
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCreditCardSavedPaymentData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Output key order is fixed and does not depend on the order the keys had when read.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("creditCardExpiry")
        stringAdapter.toJson(writer, value_.creditCardExpiry)
        writer.name("pseudoCardNumber")
        stringAdapter.toJson(writer, value_.pseudoCardNumber)
        writer.name("creditCardExpired")
        booleanAdapter.toJson(writer, value_.creditCardExpired)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("creditCardExpiresThisMonth")
        booleanAdapter.toJson(writer, value_.creditCardExpiresThisMonth)
        writer.name("incomplete")
        booleanAdapter.toJson(writer, value_.incomplete)
        writer.endObject()
    }

    /**
     * The capacity 54 is exactly the length of the result: 21 chars for "GeneratedJsonAdapter(",
     * 32 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteCreditCardSavedPaymentData").append(')')
    }
}
