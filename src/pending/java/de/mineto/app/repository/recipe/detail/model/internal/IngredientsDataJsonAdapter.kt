package de.mineto.app.repository.recipe.detail.model.internal

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import sa.x_2
import app.json2.b_2

class IngredientsDataJsonAdapter(
    moshi: t_2,
) : h_2<IngredientsData>() {
    private val options: m_2.b_2 = m_2.b_2.a("portions", "items")

    private val intAdapter: h_2<Int> = moshi.f(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "portions",
    )
    private val listOfIngredientAdapter: h_2<MutableList<Ingredient>> = moshi.f(
        x_2.j(MutableList::class.java, Ingredient::class.java),
        emptySet(),
        "items"
    )

    override fun c(reader: m_2): IngredientsData {
        reader.f()
        var portions: Int? = null
        var items: List<Ingredient>? = null

        while (reader.G()) {
            // Index 0 is portions and 1 is items, matching the order of names in options.
            when (reader.O1(options)) {
                0 -> {
                    portions = intAdapter.c(reader)
                    // A key present with a null value fails here; a key that never appears fails
                    // after the loop.
                    if (portions == null) {
                        throw b_2.w("portions", "portions", reader)
                    }
                }
                1 -> {
                    items = listOfIngredientAdapter.c(reader)
                    if (items == null) {
                        throw b_2.w("items", "items", reader)
                    }
                }
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()

        // Neither property has a default, so the constructor is called directly with no mask.
        return IngredientsData(
            portions = portions ?: throw b_2.o(
                "portions",
                "portions",
                reader,
            ),
            items = items ?: throw b_2.o("items", "items", reader)
        )
    }

    /**
     * Null values are rejected; per the message, callers wrap this adapter in nullSafe().
     */
    override fun j(writer: q_2, value: IngredientsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.i()
        writer.D1("portions")
        intAdapter.j(writer, value.portions)
        writer.D1("items")
        listOfIngredientAdapter.j(writer, value.items)
        writer.q1()
    }

    override fun toString(): String {
        // Capacity 37 fits "GeneratedJsonAdapter(IngredientsData)": 21 + 15 + 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("IngredientsData")
            append(')')
        }
    }
}
