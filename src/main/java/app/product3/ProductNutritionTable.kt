/*
 * Holds a nullable preparation state and an untyped list of nutrition entries.
 */
package app.product3

data class ProductNutritionTable(
    val preparationState: String?,
    val nutritionInfo: List<*>,
)
