/*
 * Converts FenneLixDetails to and from a JSON object whose single required key "recipe" holds a
 * value handled by the Recipe adapter that Moshi supplies at construction. fromJson scans the
 * object's names and reads "recipe" when it matches. It skips every other key along with its
 * value, and it rejects both a JSON null and an absent key. toJson refuses a null argument and
 * writes the one key. No field changes after construction.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FenneLixDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FenneLixDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recipe")
    private val recipeAdapter: JsonAdapter<Recipe> = moshi.adapter(
        Recipe::class.java,
        emptySet(),
        "recipe",
    )

    override fun fromJson(reader: JsonReader): FenneLixDetails {
        reader.beginObject()
        var recipe: Recipe? = null

        while (reader.hasNext()) {

            // selectName returns 0 for "recipe" and -1 for any other name; that name is still
            // unread, so skipName must come before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    recipe = recipeAdapter.fromJson(reader)
                    if (recipe == null) {
                        throw Util.unexpectedNull(
                            "recipe",
                            "recipe",
                            reader,
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key leaves recipe null; if the key appears more than once, the last value read
        // wins.
        if (recipe == null) {
            throw Util.missingProperty("recipe", "recipe", reader)
        }

        return FenneLixDetails(
            recipe = recipe,
        )
    }

    override fun toJson(writer: JsonWriter, value: FenneLixDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("recipe")
        recipeAdapter.toJson(writer, value.recipe)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 fits "GeneratedJsonAdapter(FenneLixDetails)": 21 + 16 + 1 characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("FenneLixDetails")
            append(')')
        }
    }
}
