/*
 * Converts BonusActivateBalanceRequestBody to and from a JSON object with the single integer key
 * "activatedAmount". Writing emits that key from the body's property, so an amount of 500 becomes
 * {"activatedAmount":500}. Reading requires the key to be present and non-null and ignores any
 * other keys.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class BonusActivateBalanceRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<BonusActivateBalanceRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("activatedAmount")

    /**
     * Int::class.java is the primitive int type, so the amount is read and written as a plain JSON
     * number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "activatedAmount")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BonusActivateBalanceRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activatedAmount")
        intAdapter.toJson(writer, value_.activatedAmount)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BonusActivateBalanceRequestBody {
        // This stays null until the key is read, so the check after the loop can detect an absent
        // amount.
        var activatedAmount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activatedAmount = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("activatedAmount", "activatedAmount", reader)
                -1 -> {
                    reader.skipName()
                    // Any other key is skipped with its value, so extra fields do not fail the
                    // read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, throws missingProperty instead of building a body
        // with a default amount.
        return BonusActivateBalanceRequestBody(activatedAmount
            ?: throw missingProperty("activatedAmount", "activatedAmount", reader))
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("BonusActivateBalanceRequestBody").append(')')
    }
}
