/*
 * Reads and writes IngredientsData as a JSON object with the required keys "portions" and "items",
 * skipping any other key. Neither property has a default, so fromJson builds the instance directly
 * and names the absent key in the error it throws. Each list element goes through the Ingredient
 * adapter that Moshi supplies for the element type.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IngredientsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IngredientsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portions", "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "portions",
    )
    /**
     * MutableList::class.java is java.util.List, so this requests List<Ingredient> and lets
     * Moshi's collection support hand each element to the element adapter.
     */
    private val listOfIngredientAdapter: JsonAdapter<List<Ingredient>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, Ingredient::class.java),
        emptySet(),
        "items"
    )

    override fun fromJson(reader: JsonReader): IngredientsData {
        reader.beginObject()
        var portions: Int? = null
        var items: List<Ingredient>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    portions = intAdapter.fromJson(reader)
                    if (portions == null) {
                        throw Util.unexpectedNull("portions", "portions", reader)
                    }
                }
                1 -> {
                    items = listOfIngredientAdapter.fromJson(reader)
                    // A present key that holds JSON null fails here, separately from the
                    // absent-key check below.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"portions":2} ends the loop with items still null, so missingProperty is
        // thrown for "items".
        return IngredientsData(
            portions = portions ?: throw Util.missingProperty(
                "portions",
                "portions",
                reader,
            ),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IngredientsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portions")
        intAdapter.toJson(writer, value.portions)
        writer.name("items")
        listOfIngredientAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 fits 21 + 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("IngredientsData")
            append(')')
        }
    }
}
