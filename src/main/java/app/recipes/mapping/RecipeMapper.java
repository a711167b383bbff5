/*
 * Converts a ParcelableRecipe into a LeanRecipe. It reads seven properties and passes them to the
 * LeanRecipe constructor in a fixed order.
 */
package app.recipes.mapping;

import de.mineto.app.data.recipe.common.model.LeanRecipe;
import de.mineto.app.navigation.recipes.model.ParcelableRecipe;

public final class RecipeMapper {
    /**
     * Null in gives null out; otherwise seven fields are copied.
     */
    public final LeanRecipe toLeanRecipe(ParcelableRecipe parcelableRecipe) {
        if (parcelableRecipe != null) {
            String id = parcelableRecipe.getId();
            String title = parcelableRecipe.getTitle();
            String detailUrl = parcelableRecipe.getDetailUrl();
            String imageUrl = parcelableRecipe.getImageUrl();
            String totalDuration = parcelableRecipe.getTotalDuration();
            int difficultyLevel = parcelableRecipe.getDifficultyLevel();
            String difficultyDescription = parcelableRecipe.getDifficultyDescription();
            // Order must stay id, title, detailUrl, imageUrl, totalDuration, difficultyLevel,
            // difficultyDescription. Six of the seven are Strings, so a swap would still compile.
            return new LeanRecipe(id, title, detailUrl, imageUrl, totalDuration, difficultyLevel, difficultyDescription);
        }
        return null;
    }
}
