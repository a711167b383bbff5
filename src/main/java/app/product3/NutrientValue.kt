package app.product3

/** One row of a nutrition table: the nutrient and its formatted quantity. */
data class NutrientValue(val nutrientType: String, val quantity: String)
