/*
 * Holds layout resource ids taken from the resources.R class, not from the recipes module's R
 * class that its sibling classes use. Each constant repeats its layout's name as it stands,
 * including the snake_case fragment layouts, so renaming a layout file means renaming its constant
 * here.
 */
package app.resources2;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the layout resource of the same name.
 */
public final class LayoutResources {

    /**
     * Values are read from R when the class loads, so a layout removed from resources.R makes this
     * class fail to compile rather than fail at run time.
     */
    public static final int bookmarkCard = R.layout.bookmarkCard;
    public static final int bookmarkItem = R.layout.bookmarkItem;
    public static final int buttonPair = R.layout.buttonPair;
    public static final int buttonTertiary = R.layout.buttonTertiary;
    public static final int cardImage = R.layout.cardImage;
    public static final int cardSpacer = R.layout.cardSpacer;
    public static final int chipGroup = R.layout.chipGroup;
    public static final int fragment_cooking_mode_instruction = R.layout.fragment_cooking_mode_instruction;
    public static final int fragment_recipe_hub_details = R.layout.fragment_recipe_hub_details;
    public static final int listContent = R.layout.listContent;
    public static final int product = R.layout.product;
    public static final int promo = R.layout.promo;
    public static final int recipeCard = R.layout.recipeCard;
    public static final int recipeDetail = R.layout.recipeDetail;
    public static final int recipeSearchFilter = R.layout.recipeSearchFilter;
    public static final int recipeSearchFragment = R.layout.recipeSearchFragment;
    public static final int recyclerView = R.layout.recyclerView;
    public static final int renleZaSuccessImage = R.layout.renleZaSuccessImage;
    public static final int searchView = R.layout.searchView;
    public static final int singleText = R.layout.singleText;
    public static final int textDivider = R.layout.textDivider;
    public static final int title = R.layout.title;
    public static final int twoLine = R.layout.twoLine;
    public static final int twoText = R.layout.twoText;

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of static ids.
     */
    private LayoutResources() {
    }
}
