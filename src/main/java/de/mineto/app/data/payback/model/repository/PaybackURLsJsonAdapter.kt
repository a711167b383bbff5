/*
 * Converts between JSON objects and PaybackURLs, with all eight properties handled by one shared
 * String adapter. Reading fills nullable locals as keys arrive in any order and skips unknown
 * keys. It builds PaybackURLs only after the object closes, so a missing key is reported once
 * reading is complete, while an explicit null is reported at once. Writing always emits all eight
 * keys in declaration order.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaybackURLsJsonAdapter(moshi: Moshi) : JsonAdapter<PaybackURLs>() {
    /**
     * The position of each name is the index that selectName returns, so reordering this list
     * requires renumbering the branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("registration", "redeemPoints", "collectPoints",
        "highlights", "pointsOverview", "binding", "privoZo", "app")

    /**
     * One adapter serves all eight properties because each is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "registration")

    override fun fromJson(reader: JsonReader): PaybackURLs {
        var registration: String? = null
        var redeemPoints: String? = null
        var collectPoints: String? = null
        var highlights: String? = null
        var pointsOverview: String? = null
        var binding: String? = null
        var privoZo: String? = null
        var app: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 to 7 for a known key and -1 otherwise; if a key appears twice, the later
            // value replaces the earlier one.
            when (reader.selectName(this.options)) {
                // A JSON null such as "registration": null throws here, before the rest of the
                // object is read; every branch below follows the same rule.
                0 -> registration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registration",
                    "registration", reader)
                1 -> redeemPoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeemPoints",
                    "redeemPoints", reader)
                2 -> collectPoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectPoints",
                    "collectPoints", reader)
                3 -> highlights = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlights",
                    "highlights", reader)
                4 -> pointsOverview = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsOverview",
                    "pointsOverview", reader)
                5 -> binding = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("binding", "binding",
                    reader)
                6 -> privoZo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privoZo",
                    "privoZo", reader)
                7 -> app = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app", reader)
                -1 -> {
                    // Both the name and the value of an unknown key must be consumed, otherwise
                    // the next hasNext and selectName calls would be out of step with the input.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so if both registration and app are missing, the exception
        // names registration.
        return PaybackURLs(
            registration = registration ?: throw Util.missingProperty("registration", "registration", reader),
            redeemPoints = redeemPoints ?: throw Util.missingProperty("redeemPoints", "redeemPoints", reader),
            collectPoints = collectPoints ?: throw Util.missingProperty("collectPoints", "collectPoints", reader),
            highlights = highlights ?: throw Util.missingProperty("highlights", "highlights", reader),
            pointsOverview = pointsOverview ?: throw Util.missingProperty("pointsOverview", "pointsOverview",
                reader),
            binding = binding ?: throw Util.missingProperty("binding", "binding", reader),
            privoZo = privoZo ?: throw Util.missingProperty("privoZo", "privoZo", reader),
            app = app ?: throw Util.missingProperty("app", "app", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaybackURLs?) {
        if (value == null) {
            // A null value must be handled by a null-safe wrapper such as nullSafe(); this adapter
            // writes only non-null objects.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registration")
        stringAdapter.toJson(writer, value.registration)
        writer.name("redeemPoints")
        stringAdapter.toJson(writer, value.redeemPoints)
        writer.name("collectPoints")
        stringAdapter.toJson(writer, value.collectPoints)
        writer.name("highlights")
        stringAdapter.toJson(writer, value.highlights)
        writer.name("pointsOverview")
        stringAdapter.toJson(writer, value.pointsOverview)
        writer.name("binding")
        stringAdapter.toJson(writer, value.binding)
        writer.name("privoZo")
        stringAdapter.toJson(writer, value.privoZo)
        writer.name("app")
        stringAdapter.toJson(writer, value.app)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "PaybackURLs" + ")")
    }
}
