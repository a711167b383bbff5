/*
 * Translates a category type string into a RecipeCategoryType by exact name match, and logs and
 * returns UNKNOWN for any other string.
 */
package app.recipe.mapper3

import app.logging2.Logger2
import recipe.RecipeCategoryType

class RecipeCategoryTypeMapper {

  private companion object

  fun toRecipeCategoryType(type: String): RecipeCategoryType {
    // Matching is case-sensitive, so "baking" reaches the else branch and yields UNKNOWN after
    // logging.
    return when (type) {
      "UNKNOWN" -> RecipeCategoryType.UNKNOWN
      "BAKING" -> RecipeCategoryType.BAKING
      "APPETIZER" -> RecipeCategoryType.APPETIZER
      "MAIN_DISH_FISH" -> RecipeCategoryType.MAIN_DISH_FISH
      "MAIN_DISH_MEAT" -> RecipeCategoryType.MAIN_DISH_MEAT
      "MAIN_DISH_VEGE" -> RecipeCategoryType.MAIN_DISH_VEGE
      "DESSERT" -> RecipeCategoryType.DESSERT
      else -> {
        // The exception is built only to carry a message and stack trace into the error log; it is
        // never thrown, so callers always get a value.
        val exception = IllegalArgumentException(
          "Could not get fitting recipe category type for $type."
        )

        Logger2.logError(exception.message.toString(), exception, "RecipeCategoryTypeMapper")
        RecipeCategoryType.UNKNOWN
      }
    }
  }
}
