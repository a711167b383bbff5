package de.mineto.app.repository.recipe.detail.model.internal

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import app.json2.b_2

class FenneLixDetailsJsonAdapter(
    moshi: t_2,
) : h_2<FenneLixDetails>() {
    private val options: m_2.b_2 = m_2.b_2.a("recipe")
    private val recipeAdapter: h_2<Recipe> = moshi.f(
        Recipe::class.java,
        emptySet(),
        "recipe",
    )

    override fun c(reader: m_2): FenneLixDetails {
        reader.f()
        var recipe: Recipe? = null

        while (reader.G()) {

            // Only the name recipe maps to index 0; any other name gives -1 and sets nothing.
            when (reader.O1(options)) {
                0 -> {
                    recipe = recipeAdapter.c(reader)
                    // A recipe key holding null fails here rather than reaching the missing-field
                    // check.
                    if (recipe == null) {
                        throw b_2.w(
                            "recipe",
                            "recipe",
                            reader,
                        )
                    }
                }
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()

        // Input without a recipe key fails here, after the loop has seen every name.
        if (recipe == null) {
            throw b_2.o("recipe", "recipe", reader)
        }

        return FenneLixDetails(
            recipe = recipe,
        )
    }

    override fun j(writer: q_2, value: FenneLixDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.i()
        writer.D1("recipe")
        recipeAdapter.j(writer, value.recipe)
        writer.q1()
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
