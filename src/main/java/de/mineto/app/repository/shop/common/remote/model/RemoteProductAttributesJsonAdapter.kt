/*
 * Reads and writes RemoteProductAttributes as a JSON object of eleven boolean keys. fromJson
 * collects each key into a local nullable variable, chosen by its index in the options table, and
 * builds the object only after the closing brace, so keys may arrive in any order. Two adapters
 * split the work: a primitive Boolean adapter handles the required isBulkyGood and isBiocide, and
 * a boxed one handles the nine optional flags. toJson hands off to writeAttributes, which writes
 * all eleven keys in options order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteProductAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductAttributes>() {
    /**
     * These indices must stay in step with the when branches in fromJson, because inserting a name
     * shifts every later index.
     */
    private val options = JsonReader.Options.of(
        "isBulkyGood",      // 0
        "isOrganic",        // 1
        "isVegan",          // 2
        "isVegetarian",     // 3
        "isDairyFree",      // 4
        "isGlutenFree",     // 5
        "isLactoseFree",    // 6
        "isBiocide",        // 7
        "isAgeRestricted",  // 8
        "isRegional",       // 9
        "isNew"             // 10
    )

    /**
     * Used for the two required flags, where the ?: throw after each read reports a null under
     * that property's name.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isBulkyGood"
    )

    /**
     * The boxed type lets a JSON null come back as null, so the optional flags accept it without
     * error.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isOrganic"
    )

    /**
     * Capacity 45 is the exact output length: 21 for the prefix, 23 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("RemoteProductAttributes")
        append(')')
    }

    override fun toJson(writer: JsonWriter, value: RemoteProductAttributes?) = writeAttributes(writer, value)

    override fun fromJson(reader: JsonReader): RemoteProductAttributes {
        reader.beginObject()

        // All locals start as null, so after the loop a missing key can be told apart from one
        // that was read. A repeated key keeps its last value.
        var isBulkyGood: Boolean? = null
        var isOrganic: Boolean? = null
        var isVegan: Boolean? = null
        var isVegetarian: Boolean? = null
        var isDairyFree: Boolean? = null
        var isGlutenFree: Boolean? = null
        var isLactoseFree: Boolean? = null
        var isBiocide: Boolean? = null
        var isAgeRestricted: Boolean? = null
        var isRegional: Boolean? = null
        var isNew: Boolean? = null

        seekPropertyLoop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isBulkyGood = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isBulkyGood",
                    "isBulkyGood",
                    reader
                )

                1 -> isOrganic = nullableBooleanAdapter.fromJson(reader)

                2 -> isVegan = nullableBooleanAdapter.fromJson(reader)

                3 -> isVegetarian = nullableBooleanAdapter.fromJson(reader)

                4 -> isDairyFree = nullableBooleanAdapter.fromJson(reader)

                5 -> isGlutenFree = nullableBooleanAdapter.fromJson(reader)

                6 -> isLactoseFree = nullableBooleanAdapter.fromJson(reader)

                7 -> isBiocide = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "isBiocide",
                    "isBiocide",
                    reader
                )

                8 -> isAgeRestricted = nullableBooleanAdapter.fromJson(reader)

                9 -> isRegional = nullableBooleanAdapter.fromJson(reader)

                10 -> isNew = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are consumed name first, then value, which leaves the reader at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"isBulkyGood":false,"isBiocide":true,"x":1} yields false, true and null for
        // the nine optional flags. Dropping isBiocide from that input makes missingProperty throw
        // here.
        return RemoteProductAttributes(
            isBulkyGood = isBulkyGood ?: throw missingProperty(
                "isBulkyGood",
                "isBulkyGood",
                reader
            ),
            isOrganic = isOrganic,
            isVegan = isVegan,
            isVegetarian = isVegetarian,
            isDairyFree = isDairyFree,
            isGlutenFree = isGlutenFree,
            isLactoseFree = isLactoseFree,
            isBiocide = isBiocide ?: throw missingProperty("isBiocide", "isBiocide", reader),
            isAgeRestricted = isAgeRestricted,
            isRegional = isRegional,
            isNew = isNew
        )
    }

    fun writeAttributes(writer: JsonWriter, value: RemoteProductAttributes?) {
        // A null object is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        writer.name("isBulkyGood")
        booleanAdapter.toJson(writer, value.isBulkyGood)

        writer.name("isOrganic")
        // Null optional flags are passed on as JSON null, and whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.isOrganic)

        writer.name("isVegan")
        nullableBooleanAdapter.toJson(writer, value.isVegan)

        writer.name("isVegetarian")
        nullableBooleanAdapter.toJson(writer, value.isVegetarian)

        writer.name("isDairyFree")
        nullableBooleanAdapter.toJson(writer, value.isDairyFree)

        writer.name("isGlutenFree")
        nullableBooleanAdapter.toJson(writer, value.isGlutenFree)

        writer.name("isLactoseFree")
        nullableBooleanAdapter.toJson(writer, value.isLactoseFree)

        writer.name("isBiocide")
        booleanAdapter.toJson(writer, value.isBiocide)

        writer.name("isAgeRestricted")
        nullableBooleanAdapter.toJson(writer, value.isAgeRestricted)

        writer.name("isRegional")
        nullableBooleanAdapter.toJson(writer, value.isRegional)

        writer.name("isNew")
        nullableBooleanAdapter.toJson(writer, value.isNew)

        writer.endObject()
    }
}
