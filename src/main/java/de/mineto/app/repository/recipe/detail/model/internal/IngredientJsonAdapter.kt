/*
 * Reads and writes Ingredient as a JSON object with the keys "name", "quantity" and "unit",
 * skipping any other key. Name and quantity are required; unit may be omitted, and mask0 records
 * whether it was read. When unit was read, fromJson calls the constructor directly. Otherwise it
 * calls Kotlin's synthetic defaults constructor, found once by reflection and cached in
 * constructorRef, so the declared empty-string default fills unit. toJson always writes all three
 * keys.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IngredientJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ingredient>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "quantity", "unit")

    /**
     * Serves both the name key and the unit key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "quantity",
    )

    @Volatile
    private var constructorRef: Constructor<Ingredient>? = null

    override fun fromJson(reader: JsonReader): Ingredient {
        reader.beginObject()
        var name: String? = null
        var quantity: Float? = null
        var unit: String? = null
        // With every bit set, every defaultable parameter still needs its default; bit 2 (value 4)
        // stands for unit, the third parameter.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    quantity = floatAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                }
                2 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw Util.unexpectedNull("unit", "unit", reader)
                    }
                    // unit was read, so its default value is not needed
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFFB is -1 with bit 2 cleared, so equality means unit was read and is non-null,
        // which makes the cast below hold.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return Ingredient(
                name = name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),

                quantity = quantity ?: throw Util.missingProperty(
                    "quantity",
                    "quantity",
                    reader,
                ),

                unit = unit as String,
            )
        }

        val localConstructor: Constructor<Ingredient> = this.constructorRef ?: Ingredient::class.java.getDeclaredConstructor(
            String::class.java,
            Float::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        // Name and quantity have no default, so they are checked before the reflective call as
        // well.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        if (quantity == null) {
            throw Util.missingProperty("quantity", "quantity", reader)
        }

        // Example: {"name":"salt","quantity":2} leaves mask0 at -1 and unit null, so the
        // constructor ignores the null and uses "" instead; the trailing null fills the marker
        // parameter.
        val instance = localConstructor.newInstance(name, quantity, unit, mask0, null)

        return instance as Ingredient
    }

    override fun toJson(writer: JsonWriter, value: Ingredient?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("quantity")
        floatAdapter.toJson(writer, value.quantity)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 32 fits 21 + 10 + 1 characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("Ingredient")
            append(')')
        }
    }
}
