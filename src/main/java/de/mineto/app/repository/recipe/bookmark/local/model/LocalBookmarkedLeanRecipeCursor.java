/*
 * Writes LocalBookmarkedLeanRecipe objects to ObjectBox through two native collect calls inside
 * put. The column ids come from the entity info's properties when the class loads. The first call
 * sends the four leading strings with the first-call flag. The second sends the other two strings,
 * the two timestamps and difficultyLevel with the complete flag and the entity's dbId, and returns
 * the stored id, which put writes back. The nested factory is what the entity info hands the
 * runtime to create these cursors.
 */
package de.mineto.app.repository.recipe.bookmark.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LocalBookmarkedLeanRecipeCursor extends Cursor<LocalBookmarkedLeanRecipe> {
    /**
     * Shared with the entity info, so getId reads dbId the same way the runtime does.
     */
    private static final LocalBookmarkedLeanRecipeEntityInfo.LocalBookmarkedLeanRecipeIdGetter idGetter = LocalBookmarkedLeanRecipeEntityInfo.idGetter;
    private static final int creationDateColumn;
    private static final int lastUpdateColumn;
    private static final int recipeIdColumn;
    private static final int titleColumn;
    private static final int detailUrlColumn;
    private static final int imageUrlColumn;
    private static final int durationColumn;
    private static final int difficultyLevelColumn;
    private static final int difficultyDescriptionColumn;

    public LocalBookmarkedLeanRecipeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalBookmarkedLeanRecipeEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(LocalBookmarkedLeanRecipe entity) {
        return LocalBookmarkedLeanRecipeCursor.idGetter.getId(entity);
    }

    @Override
    public long put(LocalBookmarkedLeanRecipe entity) {
        // A property id of 0 tells the native collector to skip a null value.
        String recipeId = entity.getId();
        // For example, a recipe with a null imageUrl gets imageUrlIdx 0 and no image URL is
        // written. A non-null detailUrl is sent under detailUrlColumn, which is 6.
        int idIdx = recipeId != null ? recipeIdColumn : 0;
        String title = entity.getTitle();
        int titleIdx = title != null ? titleColumn : 0;
        String detailUrl = entity.getDetailUrl();
        int detailUrlIdx = detailUrl != null ? detailUrlColumn : 0;
        String imageUrl = entity.getImageUrl();
        int imageUrlIdx = imageUrl != null ? imageUrlColumn : 0;
        // Flag 1 opens the put, and the key 0 is only a placeholder. This call must run before the
        // one below, which closes the put. collect400000 has four string slots, so the six strings
        // of this entity are spread over two calls.
        collect400000(this.cursor, 0L, 1, idIdx, recipeId, titleIdx, title, detailUrlIdx, detailUrl, imageUrlIdx, imageUrl);
        String duration = entity.getDuration();
        int durationIdx = duration != null ? durationColumn : 0;
        String difficultyDescription = entity.getDifficultyDescription();
        int difficultyDescriptionIdx = difficultyDescription != null ? difficultyDescriptionColumn : 0;
        // Flag 2 completes the put under entity.getDbId(). Unused string and byte-array slots are
        // passed as 0 and null, and the int, float and double slots as zeros. difficultyLevel
        // travels, widened, in the third long slot after the two timestamps.
        long dbId = collect313311(this.cursor, entity.getDbId(), 2, durationIdx, duration, difficultyDescriptionIdx, difficultyDescription, 0, null, 0, null, creationDateColumn, entity.getCreationDate(), lastUpdateColumn, entity.getLastUpdate(), difficultyLevelColumn, entity.getDifficultyLevel(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the returned id back lets a later put of the same object reach the stored row
        // instead of adding a new one.
        entity.setDbId(dbId);
        return dbId;
    }

    static {
        // Reads Property.id, not the position, so creationDateColumn is 2 and
        // difficultyLevelColumn is 9. Loading this class initializes the entity info first.
        creationDateColumn = LocalBookmarkedLeanRecipeEntityInfo.creationDateProperty.id;
        lastUpdateColumn = LocalBookmarkedLeanRecipeEntityInfo.lastUpdateProperty.id;
        recipeIdColumn = LocalBookmarkedLeanRecipeEntityInfo.recipeIdProperty.id;
        titleColumn = LocalBookmarkedLeanRecipeEntityInfo.titleProperty.id;
        detailUrlColumn = LocalBookmarkedLeanRecipeEntityInfo.detailUrlProperty.id;
        imageUrlColumn = LocalBookmarkedLeanRecipeEntityInfo.imageUrlProperty.id;
        durationColumn = LocalBookmarkedLeanRecipeEntityInfo.durationProperty.id;
        difficultyLevelColumn = LocalBookmarkedLeanRecipeEntityInfo.difficultyLevelProperty.id;
        difficultyDescriptionColumn = LocalBookmarkedLeanRecipeEntityInfo.difficultyDescriptionProperty.id;
    }

    /**
     * Builds a cursor for a given transaction and native cursor handle; the entity info exposes
     * one shared factory instance.
     */
    static final class LocalBookmarkedLeanRecipeCursorFactory implements CursorFactory {
        LocalBookmarkedLeanRecipeCursorFactory() {
        }

        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalBookmarkedLeanRecipeCursor(tx, cursor, boxStore);
        }
    }
}
