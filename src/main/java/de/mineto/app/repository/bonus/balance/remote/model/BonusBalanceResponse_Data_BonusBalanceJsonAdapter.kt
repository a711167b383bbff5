/*
 * Converts a bonus balance made of two integers under "balance" and "activatedAmount" and a string
 * under "accountStatus". The two numbers share one Int adapter, and the status uses a String
 * adapter. fromJson gathers the values into local variables as the keys arrive and checks them all
 * after closing the object, so every property is required while unknown keys are skipped. The
 * status is kept as raw text, and no set of allowed values is checked here. toJson writes the
 * three keys in declaration order.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BonusBalanceResponse_Data_BonusBalanceJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BonusBalanceResponse.Data.BonusBalance>() {

    override fun fromJson(reader: JsonReader): BonusBalanceResponse.Data.BonusBalance {
        reader.beginObject()

        var tmpBalance: Int? = null
        var tmpActivatedAmount: Int? = null
        var tmpAccountStatus: String? = null

        while (reader.hasNext()) {
            // Index 0 is "balance", 1 is "activatedAmount" and 2 is "accountStatus", following the
            // order given to options.
            when (reader.selectName(options)) {
                0 -> {
                    tmpBalance = intAdapter.fromJson(reader)
                    if (tmpBalance == null) {
                        throw Util.unexpectedNull("balance", "balance", reader)
                    }
                }
                1 -> {
                    tmpActivatedAmount = intAdapter.fromJson(reader)
                    if (tmpActivatedAmount == null) {
                        throw Util.unexpectedNull("activatedAmount", "activatedAmount", reader)
                    }
                }
                2 -> {
                    // The status must be a JSON string; a null here stops the read with an error
                    // naming the key.
                    tmpAccountStatus = stringAdapter.fromJson(reader)
                    if (tmpAccountStatus == null) {
                        throw Util.unexpectedNull("accountStatus", "accountStatus", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The checks run in declaration order, so an object missing both "balance" and
        // "accountStatus" reports only "balance".
        if (tmpBalance == null) {
            throw Util.missingProperty("balance", "balance", reader)
        }
        if (tmpActivatedAmount == null) {
            throw Util.missingProperty("activatedAmount", "activatedAmount", reader)
        }
        if (tmpAccountStatus == null) {
            throw Util.missingProperty("accountStatus", "accountStatus", reader)
        }
        return BonusBalanceResponse.Data.BonusBalance(
                balance = tmpBalance!!,
                activatedAmount = tmpActivatedAmount!!,
                accountStatus = tmpAccountStatus!!
        )
    }

    override fun toJson(writer: JsonWriter, value_: BonusBalanceResponse.Data.BonusBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        intAdapter.toJson(writer, value_.balance)
        writer.name("activatedAmount")
        intAdapter.toJson(writer, value_.activatedAmount)
        writer.name("accountStatus")
        stringAdapter.toJson(writer, value_.accountStatus)
        writer.endObject()
    }

    override fun toString(): String {
        // 60 is 21 prefix characters, 38 for the nested type name and one closing parenthesis.
        val sb = StringBuilder(60)
        sb.append("GeneratedJsonAdapter(").append("BonusBalanceResponse.Data.BonusBalance").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("balance", "activatedAmount", "accountStatus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "balance")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountStatus")
}
