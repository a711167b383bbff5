/*
 * Recipe bookmark store whose four operations each take a Kotlin Continuation and return an
 * untyped result: count, toggle, check by recipe id, and list. ObdaTixStoreDefaults supplies the
 * default argument for getBookmarkedRecipes.
 */
package app.recipe.bookmark3;

import de.mineto.app.data.recipe.common.model.LeanRecipe;

import kotlin.coroutines.Continuation;

public interface ObdaTixStore {
    Object countBookmarks(Continuation continuation);

    Object toggleBookmark(LeanRecipe leanRecipe, Continuation continuation);

    Object isBookmarked(String recipeId, Continuation continuation);

    Object getBookmarkedRecipes(boolean refresh, Continuation continuation);

    public static abstract class ObdaTixStoreDefaults {
        public static Object getBookmarkedRecipesWithDefaults(ObdaTixStore obdaTixStore, boolean refresh, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBookmarkedRecipes");
            }
            // Bit 0 of mask marks refresh as omitted, so mask 1 forces refresh to false whatever
            // was passed. Before that, any non-null handler throws UnsupportedOperationException.
            if ((mask & 1) != 0) {
                refresh = false;
            }
            return obdaTixStore.getBookmarkedRecipes(refresh, continuation);
        }
    }
}
