package recipe

/**
 * The kinds of recipe category the recipe hub lists; UNKNOWN stands for any type the app doesn't know.
 */
enum class RecipeCategoryType {
    UNKNOWN,
    BAKING,
    APPETIZER,
    MAIN_DISH_FISH,
    MAIN_DISH_MEAT,
    MAIN_DISH_VEGE,
    DESSERT,
}
