/*
 * Holds one drawable resource id per recipe category type, read from the recipes module's R class
 * when this class loads. Callers pick a category's icon by reading the matching constant, with
 * UNKNOWN as a separate entry.
 */
package app.resources2;

import de.mineto.app.recipes.R;

/**
 * The drawable shown for each recipe category type in the hub.
 */
public final class CategoryTitleIds {
    public static final int MAIN_DISH_MEAT = R.drawable.ic_recipe_category_main_dish_meat;
    public static final int MAIN_DISH_FISH = R.drawable.ic_recipe_category_main_dish_fish;
    public static final int MAIN_DISH_VEGE = R.drawable.ic_recipe_category_main_dish_vege;
    public static final int APPETIZER = R.drawable.ic_recipe_category_appetizer;
    public static final int DESSERT = R.drawable.ic_recipe_category_dessert;
    public static final int BAKING = R.drawable.ic_recipe_category_baking;
    public static final int UNKNOWN = R.drawable.ic_recipe_category_unknown;
}
