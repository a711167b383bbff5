package app.resources2;

import de.mineto.app.recipes.R;

/**
 * String ids of the recipe hub; each constant is the id of the string resource it names.
 */
public final class RecipeStrings {
    public static final int BOOKMARKS_HEADER_TITLE = R.string.recipe_hub_bookmarks_header_title;
    public static final int BOOKMARKS_TITLE = R.string.recipe_hub_bookmarks_title;
    public static final int CATEGORIES_TITLE = R.string.recipe_hub_categories_title;
    public static final int POPULAR_RECIPES_TITLE = R.string.recipe_hub_popular_recipes_title;
    public static final int RECIPE_OF_THE_DAY_TITLE = R.string.recipe_hub_recipe_of_the_day_title;
    public static final int bookmarkDescription = R.string.content_description_bookmark_recipe;
    public static final int cardDescription = R.string.recipe_card_description;
    public static final int durationAndDifficulty = R.string.selectedRecipeDetailsText;
    public static final int durationAndDifficultyDescription = R.string.recipe_duration_difficulty_description;
    public static final int filterButtonLabel = R.string.recipe_search_filter_button;
    public static final int filterButtonLabelWithCount = R.string.recipe_search_filter_button_count;
    public static final int noResultsDescription = R.string.recipe_search_no_results_description;
    public static final int noResultsTitle = R.string.recipe_search_no_results_title;
    public static final int searchResultsTitle = R.string.recipe_search_results_title;
    public static final int selectFilterText = R.string.recipe_search_filter_select;
    public static final int ingredient_quantity = R.string.ingredient_quantity;
    public static final int recipe_detail_ingredients_message = R.string.recipe_detail_ingredients_message;
    public static final int recipe_detail_steps_message = R.string.recipe_detail_steps_message;
    public static final int contentDescriptionFormat = R.string.recipe_category_content_description;
}
