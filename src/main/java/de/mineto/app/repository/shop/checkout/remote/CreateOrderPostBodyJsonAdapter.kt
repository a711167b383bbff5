/*
 * Converts a CreateOrderPostBody to and from a JSON object using Moshi. Reading walks the object's
 * keys, maps each key to an index through the option list, and hands the value to a per-type
 * adapter. Once the object is closed, it checks that every required field was seen and then builds
 * the body. Writing emits all nine keys in a fixed order. The JSON keys "timeslotId" and
 * "additionalMessage" correspond to the properties timeSlotId and userMessage.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateOrderPostBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderPostBody>() {

    /**
     * The position of each name here is the index selectName returns, and the when branches 0 to 8
     * depend on it, so inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "basketId", "basketVersion", "serviceTypes", "marketId", "timeslotId",
        "phoneNumber", "usePayback", "additionalMessage", "orderId"
    )

    /**
     * A single non-null String adapter serves basketId, marketId and timeslotId, all of which
     * reject JSON null when read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "basketId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "basketVersion")
    /**
     * The List<String> type is built with Types.newParameterizedType because a plain class literal
     * cannot carry the element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(), "serviceType"
    )
    /**
     * Used for phoneNumber, additionalMessage and orderId, the three fields that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "phoneNumber")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "usePayback")

    /**
     * Each local starts as null to mean "not seen yet". A key that appears twice simply overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): CreateOrderPostBody {
        reader.beginObject()
        var basketId: String? = null
        var basketVersion: Int? = null
        var serviceTypes: List<String>? = null
        var marketId: String? = null
        var timeSlotId: String? = null
        var phoneNumber: String? = null
        var usePayback: Boolean? = null
        var userMessage: String? = null
        var orderId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Index -1 means the key is not in the option list, so both the name and its
                    // value are skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null fails here with unexpectedNull, while an absent key is caught
                // only after the loop: {"basketId": null} throws at this branch, but {} throws at
                // the missing-property check.
                0 ->
                    basketId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "basketId", "basketId",
                            reader
                        )

                1 ->
                    basketVersion = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "basketVersion", "basketVersion",
                            reader
                        )

                2 ->
                    serviceTypes = this.listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serviceType", "serviceTypes",
                            reader
                        )

                3 ->
                    marketId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "marketId", "marketId",
                            reader
                        )

                4 ->
                    timeSlotId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "timeSlotId", "timeslotId",
                            reader
                        )

                // For nullable fields, both an explicit null and a missing key leave the value
                // null with no error.
                5 -> phoneNumber = this.nullableStringAdapter.fromJson(reader)

                6 ->
                    usePayback = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "usePayback", "usePayback",
                            reader
                        )

                7 -> userMessage = this.nullableStringAdapter.fromJson(reader)

                8 -> orderId = this.nullableStringAdapter.fromJson(reader)
            }
        }
        // The closing brace is consumed before validation, so errors about missing fields are
        // raised after the whole object has been read.
        reader.endObject()
        // The checks run in declaration order, so only the first missing field is reported: an
        // object lacking both marketId and the boolean flag fails on marketId.
        if (basketId == null) {
            throw Util.missingProperty(
                "basketId",
                "basketId", reader
            )
        }
        if (basketVersion == null) {
            throw Util.missingProperty(
                "basketVersion",
                "basketVersion", reader
            )
        }
        if (serviceTypes == null) {
            throw Util.missingProperty(
                "serviceType",
                "serviceTypes", reader
            )
        }
        if (marketId == null) {
            throw Util.missingProperty(
                "marketId", "marketId",
                reader
            )
        }
        if (timeSlotId == null) {
            throw Util.missingProperty(
                "timeSlotId",
                "timeslotId", reader
            )
        }
        if (usePayback == null) {
            throw Util.missingProperty(
                "usePayback",
                "usePayback", reader
            )
        }
        // phoneNumber, userMessage and orderId may still be null at this point, and all the others
        // have been proven non-null above.
        return CreateOrderPostBody(
            basketId,
            basketVersion,
            serviceTypes,
            marketId,
            timeSlotId,
            phoneNumber,
            usePayback,
            userMessage,
            orderId
        )
    }

    /**
     * A null body throws rather than being written as JSON null. Callers that need null must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CreateOrderPostBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is always named. Whether a null phone number, message or order id is written
        // as null or dropped along with its name depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("basketId")
        this.stringAdapter.toJson(writer, value.basketId)
        writer.name("basketVersion")
        this.intAdapter.toJson(writer, value.basketVersion)
        writer.name("serviceTypes")
        this.listOfStringAdapter.toJson(writer, value.serviceType)
        writer.name("marketId")
        this.stringAdapter.toJson(writer, value.marketId)
        // The property timeSlotId is written under "timeslotId", the same key fromJson matches, so
        // a written body reads back unchanged.
        writer.name("timeslotId")
        this.stringAdapter.toJson(writer, value.timeSlotId)
        writer.name("phoneNumber")
        this.nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("usePayback")
        this.booleanAdapter.toJson(writer, value.usePayback)
        // The property userMessage goes out under the key "additionalMessage".
        writer.name("additionalMessage")
        this.nullableStringAdapter.toJson(writer, value.userMessage)
        writer.name("orderId")
        this.nullableStringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 19 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("CreateOrderPostBody")
            .append(')')
            .toString()
    }
}
