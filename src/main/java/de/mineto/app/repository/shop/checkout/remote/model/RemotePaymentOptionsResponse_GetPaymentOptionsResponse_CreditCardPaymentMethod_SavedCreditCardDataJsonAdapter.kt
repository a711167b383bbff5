/*
 * Converts a saved credit card's JSON object to and from SavedCreditCardData using a Moshi reader
 * and writer. fromJson walks the object's keys once and matches each against the options table. It
 * decodes each value with one of four delegate adapters taken from the Moshi instance at
 * construction, then builds the object. It fails when id, pseudoCardNumber or brand is null or
 * absent. toJson writes all seven keys in a fixed order through the same delegates, and each call
 * keeps its values in local variables only.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaymentOptionsResponse_GetPaymentOptionsResponse_CreditCardPaymentMethod_SavedCreditCardDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData>() {

    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers 0 to 6 in fromJson; reordering the names without renumbering the branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "creditCardExpiry", "pseudoCardNumber", "creditCardExpired", "brand", "creditCardExpiresThisMonth", "incomplete")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "creditCardExpiry")

    /**
     * Also used for brand, since both brand and pseudoCardNumber are required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pseudoCardNumber")

    /**
     * The boxed Boolean type lets a JSON null decode to null; this one adapter serves
     * creditCardExpired, creditCardExpiresThisMonth and incomplete.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "creditCardExpired")

    override fun toString(): String {
        // The capacity argument only presizes the builder; the result names the target type for
        // debugging output.
        return StringBuilder(120).append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData {
        // Every field starts as null, so after the loop a null required field means its key never
        // appeared.
        var id: Int? = null
        var creditCardExpiry: String? = null
        var pseudoCardNumber: String? = null
        var creditCardExpired: Boolean? = null
        var brand: String? = null
        var creditCardExpiresThisMonth: Boolean? = null
        var incomplete: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here with the reader's
                    // path, before the rest of the object is read.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    creditCardExpiry = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    pseudoCardNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pseudoCardNumber", "pseudoCardNumber", reader)
                }
                3 -> {
                    creditCardExpired = nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
                }
                5 -> {
                    creditCardExpiresThisMonth = nullableBooleanAdapter.fromJson(reader)
                }
                6 -> {
                    incomplete = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the object is built only after the whole JSON object has
        // been read.
        reader.endObject()
        // A required field still null here was absent and raises a missingProperty error; for
        // example {"id":1,"brand":"x"} fails on pseudoCardNumber. Every parameter is passed
        // explicitly, so an absent optional key arrives as null.
        return RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData(
                id = id ?: throw Util.missingProperty("id", "id", reader), creditCardExpiry = creditCardExpiry, pseudoCardNumber = pseudoCardNumber
                ?: throw Util.missingProperty("pseudoCardNumber", "pseudoCardNumber", reader), creditCardExpired = creditCardExpired, brand = brand
                ?: throw Util.missingProperty("brand", "brand", reader), creditCardExpiresThisMonth = creditCardExpiresThisMonth, incomplete = incomplete)
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod.SavedCreditCardData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, including the nullable ones, whose nulls go to the
        // writer, and the writer's null setting decides whether those names are emitted.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("creditCardExpiry")
        nullableStringAdapter.toJson(writer, value.creditCardExpiry)
        writer.name("pseudoCardNumber")
        stringAdapter.toJson(writer, value.pseudoCardNumber)
        writer.name("creditCardExpired")
        nullableBooleanAdapter.toJson(writer, value.creditCardExpired)
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("creditCardExpiresThisMonth")
        nullableBooleanAdapter.toJson(writer, value.creditCardExpiresThisMonth)
        writer.name("incomplete")
        nullableBooleanAdapter.toJson(writer, value.incomplete)
        writer.endObject()
    }
}
