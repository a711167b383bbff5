/*
 * Converts between JSON objects and RemoteBonusCoupon by hand, one named field at a time. A single
 * Options table maps incoming keys to indexes, and fromJson stores each matched value in a local
 * nullable variable. Only after the whole object is consumed does it build the coupon, so keys may
 * arrive in any order. The per-type adapters are fetched once from the Moshi instance at
 * construction and reused on every call. toJson emits the same keys in declaration order, so its
 * output can be read back by fromJson.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteBonusCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteBonusCoupon>() {

    /**
     * The order here is the contract for selectName in fromJson: the key at position n is reported
     * as index n, so "activated" yields 4 and "redeemableUntil" yields 22. Inserting or moving a
     * key without renumbering the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "selectionLogic",
        "category",
        "status",
        "activated",
        "headline",
        "grammage",
        "description",
        "redemptionConditions",
        "incentiveText",
        "condition",
        "redemptionService",
        "redemptionCountText",
        "notes",
        "validityText",
        "combinationOptions",
        "incentiveType",
        "imageUrl",
        "currentRedemptionCount",
        "maxRedemptionCount",
        "validity",
        "redeemableFrom",
        "redeemableUntil",
    )

    /**
     * One String adapter serves every required text field; the last argument only names a field
     * for Moshi's messages. Any null it returns is turned into an error by the unexpectedNull
     * check at each use.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The primitive boolean type is requested because activated is a non-null Kotlin Boolean; the
     * Int adapter below follows the same rule for the two counts.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "activated")
    /**
     * Resolves the same String type as stringAdapter but is held as nullable, so the nine optional
     * text fields store its result with no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "grammage")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "currentRedemptionCount")
    /**
     * The List<String> type is built at runtime because a class literal cannot carry the element
     * type; Moshi then supplies an adapter that reads a JSON array of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "validity"
    )

    /**
     * The reader must sit at the start of an object, since beginObject is the first call; the
     * method returns a complete coupon or throws, and never returns null.
     */
    override fun fromJson(reader: JsonReader): RemoteBonusCoupon {
        // Every slot starts as null so that, after the loop, null on a required field means the
        // key was never seen. A key that appears twice just overwrites its slot, so the last value
        // wins.
        var id: String? = null
        var selectionLogic: String? = null
        var category: String? = null
        var status: String? = null
        var activated: Boolean? = null
        var headline: String? = null
        var grammage: String? = null
        var description: String? = null
        var redemptionConditions: String? = null
        var incentiveText: String? = null
        var condition: String? = null
        var redemptionService: String? = null
        var redemptionCountText: String? = null
        var notes: String? = null
        var validityText: String? = null
        var combinationOptions: String? = null
        var incentiveType: String? = null
        var imageUrl: String? = null
        var currentRedemptionCount: Int? = null
        var maxRedemptionCount: Int? = null
        var validity: List<String>? = null
        var redeemableFrom: String? = null
        var redeemableUntil: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 for an
            // unknown key. Example: {"id":"c1","extra":5,"status":"open"} gives 0, then -1, then
            // 3.
            when (reader.selectName(options)) {
                // A required key sent as explicit null fails right here, before the object is
                // finished, naming both the Kotlin property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> selectionLogic = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectionLogic", "selectionLogic", reader)

                2 -> category = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)

                3 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                4 -> activated = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activated", "activated", reader)

                5 -> headline = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headline", "headline", reader)

                // Optional fields take whatever the adapter returns, so a missing key and a null
                // value both leave the field null and cannot be told apart afterwards.
                6 -> grammage = nullableStringAdapter.fromJson(reader)
                7 -> description = nullableStringAdapter.fromJson(reader)
                8 -> redemptionConditions = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("redemptionConditions", "redemptionConditions", reader)

                9 -> incentiveText = nullableStringAdapter.fromJson(reader)
                10 -> condition = nullableStringAdapter.fromJson(reader)
                11 -> redemptionService = nullableStringAdapter.fromJson(reader)
                12 -> redemptionCountText = nullableStringAdapter.fromJson(reader)
                13 -> notes = nullableStringAdapter.fromJson(reader)
                14 -> validityText = nullableStringAdapter.fromJson(reader)
                15 -> combinationOptions = nullableStringAdapter.fromJson(reader)
                16 -> incentiveType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("incentiveType", "incentiveType", reader)

                17 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)

                18 -> currentRedemptionCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentRedemptionCount", "currentRedemptionCount", reader)

                19 -> maxRedemptionCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxRedemptionCount", "maxRedemptionCount", reader)

                // Only the list itself is checked for null here; its elements are decoded by the
                // list adapter.
                20 -> validity = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("validity", "validity", reader)

                21 -> redeemableFrom = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("redeemableFrom", "redeemableFrom", reader)

                22 -> redeemableUntil = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("redeemableUntil", "redeemableUntil", reader)

                -1 -> {
                    // On -1 the unknown key is still pending, so skipName drops it and skipValue
                    // discards its whole value, even a nested object or array, keeping the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left just past this object, ready for
        // whatever the caller reads next, such as the next coupon in an array.
        reader.endObject()

        // Required slots still null here were never sent, and missingProperty reports the first
        // one in this argument order. For input lacking both "status" and "imageUrl", the error
        // names "status".
        return RemoteBonusCoupon(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            selectionLogic = selectionLogic ?: throw Util.missingProperty("selectionLogic", "selectionLogic", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            activated = activated ?: throw Util.missingProperty("activated", "activated", reader),
            headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
            grammage = grammage,
            description = description,
            redemptionConditions = redemptionConditions
                ?: throw Util.missingProperty("redemptionConditions", "redemptionConditions", reader),
            incentiveText = incentiveText,
            condition = condition,
            redemptionService = redemptionService,
            redemptionCountText = redemptionCountText,
            notes = notes,
            validityText = validityText,
            combinationOptions = combinationOptions,
            incentiveType = incentiveType ?: throw Util.missingProperty("incentiveType", "incentiveType", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            currentRedemptionCount = currentRedemptionCount
                ?: throw Util.missingProperty("currentRedemptionCount", "currentRedemptionCount", reader),
            maxRedemptionCount = maxRedemptionCount
                ?: throw Util.missingProperty("maxRedemptionCount", "maxRedemptionCount", reader),
            validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
            redeemableFrom = redeemableFrom ?: throw Util.missingProperty("redeemableFrom", "redeemableFrom", reader),
            redeemableUntil = redeemableUntil
                ?: throw Util.missingProperty("redeemableUntil", "redeemableUntil", reader)
        )
    }

    /**
     * Writes a non-null coupon as one JSON object; a null value is rejected outright, and wrapping
     * the adapter with nullSafe() is how to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBonusCoupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("selectionLogic")
        stringAdapter.toJson(writer, value_.selectionLogic)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("activated")
        booleanAdapter.toJson(writer, value_.activated)
        writer.name("headline")
        stringAdapter.toJson(writer, value_.headline)
        writer.name("grammage")
        // Optional fields are passed on even when null; a JsonWriter drops a name followed by null
        // unless serializeNulls is on, so that setting decides whether these keys appear.
        nullableStringAdapter.toJson(writer, value_.grammage)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("redemptionConditions")
        stringAdapter.toJson(writer, value_.redemptionConditions)
        writer.name("incentiveText")
        nullableStringAdapter.toJson(writer, value_.incentiveText)
        writer.name("condition")
        nullableStringAdapter.toJson(writer, value_.condition)
        writer.name("redemptionService")
        nullableStringAdapter.toJson(writer, value_.redemptionService)
        writer.name("redemptionCountText")
        nullableStringAdapter.toJson(writer, value_.redemptionCountText)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("validityText")
        nullableStringAdapter.toJson(writer, value_.validityText)
        writer.name("combinationOptions")
        nullableStringAdapter.toJson(writer, value_.combinationOptions)
        writer.name("incentiveType")
        stringAdapter.toJson(writer, value_.incentiveType)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("currentRedemptionCount")
        intAdapter.toJson(writer, value_.currentRedemptionCount)
        writer.name("maxRedemptionCount")
        intAdapter.toJson(writer, value_.maxRedemptionCount)
        writer.name("validity")
        listOfStringAdapter.toJson(writer, value_.validity)
        writer.name("redeemableFrom")
        stringAdapter.toJson(writer, value_.redeemableFrom)
        writer.name("redeemableUntil")
        stringAdapter.toJson(writer, value_.redeemableUntil)
        writer.endObject()
    }

    /**
     * Gives a readable name, built from the target class, when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteBonusCoupon"})"
}
