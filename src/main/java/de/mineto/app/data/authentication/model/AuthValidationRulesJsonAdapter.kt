/*
 * Converts AuthValidationRules to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed options table, stores the value in a nullable local, skips unknown keys, and
 * then requires all three values to be present. toJson always writes the three keys in the same
 * order. Both directions share one Int adapter.
 */
package de.mineto.app.data.authentication.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class AuthValidationRulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthValidationRules>() {
    /**
     * The order of these names sets the indices 0, 1 and 2 that selectName returns. Reordering
     * them would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstname_length", "lastname_length", "password_length")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "firstnameMaxLength")
    override fun fromJson(reader: JsonReader): AuthValidationRules {
        // Null here means the key has not been seen yet. If a key appears twice, the later value
        // overwrites the earlier one.
        var firstnameMaxLength: Int? = null
        var lastnameMaxLength: Int? = null
        var passwordMinLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null throws unexpectedNull at once. For
            // {"firstname_length":30,"x":1}, index 0 stores 30, index -1 skips "x", and the build
            // step then throws missingProperty for lastnameMaxLength.
            when (reader.selectName(options)) {
                0 -> firstnameMaxLength = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("firstnameMaxLength", "firstname_length", reader)
                1 -> lastnameMaxLength = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastnameMaxLength", "lastname_length", reader)
                2 -> passwordMinLength = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("passwordMinLength", "password_length", reader)
                -1 -> {
                    // Unknown keys are dropped with both their name and their value, so the reader
                    // stays in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks happen only after endObject, so a partial object is never built.
        return AuthValidationRules(
            firstnameMaxLength = firstnameMaxLength ?:
                    throw Util.missingProperty("firstnameMaxLength", "firstname_length", reader),
            lastnameMaxLength = lastnameMaxLength ?:
                    throw Util.missingProperty("lastnameMaxLength", "lastname_length", reader),
            passwordMinLength = passwordMinLength ?:
                    throw Util.missingProperty("passwordMinLength", "password_length", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthValidationRules?) {
        // A null value throws a NullPointerException with this message. The next line's !! only
        // narrows the type.
        Objects.requireNonNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        value_!!
        writer.beginObject()
        writer.name("firstname_length")
        intAdapter.toJson(writer, value_.firstnameMaxLength)
        writer.name("lastname_length")
        intAdapter.toJson(writer, value_.lastnameMaxLength)
        writer.name("password_length")
        intAdapter.toJson(writer, value_.passwordMinLength)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity matches the result exactly: "GeneratedJsonAdapter(" (21) plus
        // "AuthValidationRules" (19) plus ")" (1) is 41 characters.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AuthValidationRules").append(')')
        }
    }
}
