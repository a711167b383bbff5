package de.mineto.app.repository.recipe.detail.model.internal

import java.lang.reflect.Constructor
import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import app.json2.b_2

class IngredientJsonAdapter(
    moshi: t_2,
) : h_2<Ingredient>() {
    private val options: m_2.b_2 = m_2.b_2.a("name", "quantity", "unit")

    private val stringAdapter: h_2<String> = moshi.f(
        String::class.java,
        emptySet(),
        "name",
    )

    private val floatAdapter: h_2<Float> = moshi.f(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "quantity",
    )

    @Volatile
    private var constructorRef: Constructor<Ingredient>? = null

    override fun c(reader: m_2): Ingredient {
        reader.f()
        var name: String? = null
        var quantity: Float? = null
        var unit: String? = null
        // Starts with every bit set; clearing bit 2 (value 4) marks the third constructor
        // parameter, unit, as read.
        var mask0 = -1

        while (reader.G()) {
            // Indices follow the order of names in options, so reordering those names means
            // renumbering these branches.
            when (reader.O1(options)) {
                0 -> {
                    name = stringAdapter.c(reader)
                    if (name == null) {
                        throw b_2.w("name", "name", reader)
                    }
                }
                1 -> {
                    quantity = floatAdapter.c(reader)
                    if (quantity == null) {
                        throw b_2.w("quantity", "quantity", reader)
                    }
                }
                2 -> {
                    unit = stringAdapter.c(reader)
                    if (unit == null) {
                        throw b_2.w("unit", "unit", reader)
                    }
                    // unit was read, so its default value is not needed
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }

        reader.k()
        // Equals 0xFFFFFFFB only after branch 2 ran its null check, so unit is non-null and its
        // default is not needed.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return Ingredient(
                name = name ?: throw b_2.o(
                    "name",
                    "name",
                    reader,
                ),

                quantity = quantity ?: throw b_2.o(
                    "quantity",
                    "quantity",
                    reader,
                ),

                unit = unit as String,
            )
        }

        // Cached after the first lookup; concurrent first calls may each look it up, and either
        // result is stored.
        val localConstructor: Constructor<Ingredient> = this.constructorRef ?: Ingredient::class.java.getDeclaredConstructor(
            String::class.java,
            Float::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            b_2.c,
        ).also { this.constructorRef = it }

        if (name == null) {
            throw b_2.o("name", "name", reader)
        }

        if (quantity == null) {
            throw b_2.o("quantity", "quantity", reader)
        }

        // unit may be null here; bit 2 still set in mask0 makes Kotlin's default-argument
        // constructor use "" for unit instead.
        val instance = localConstructor.newInstance(name, quantity, unit, mask0, null)

        return instance as Ingredient
    }

    override fun j(writer: q_2, value: Ingredient?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.i()
        writer.D1("name")
        stringAdapter.j(writer, value.name)
        writer.D1("quantity")
        floatAdapter.j(writer, value.quantity)
        writer.D1("unit")
        stringAdapter.j(writer, value.unit)
        writer.q1()
    }

    override fun toString(): String {
        // Capacity 32 fits "GeneratedJsonAdapter(Ingredient)": 21 + 10 + 1 characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("Ingredient")
            append(')')
        }
    }
}
