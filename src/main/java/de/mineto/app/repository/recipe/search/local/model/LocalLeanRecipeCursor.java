/*
 * Writes LocalLeanRecipe entities into an ObjectBox store through the native cursor. The factory
 * lets the library create one cursor per transaction and native cursor handle, and the constructor
 * binds that cursor to LocalLeanRecipeEntityInfo.instance. put reads each field and pairs it with
 * a property id, copied once from LocalLeanRecipeEntityInfo into static fields. It hands these
 * pairs to the native layer in two batched calls and copies the id returned by the last call back
 * into the entity's dbId. getId reads that same dbId through the id getter shared with the entity
 * info.
 */
package de.mineto.app.repository.recipe.search.local.model;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * CURSOR class for database communication
 */
public final class LocalLeanRecipeCursor extends Cursor<LocalLeanRecipe> {

    /**
     * The library creates cursors through LocalLeanRecipeEntityInfo.cursorFactory, which is an
     * instance of this class, whenever a transaction needs a cursor for this entity.
     */
    static final class LocalLeanRecipeCursorFactory implements CursorFactory {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
            return new LocalLeanRecipeCursor(tx, cursor, boxStoreDartInternal);
        }
    }

    /**
     * The same getter object the entity info hands out, reused here instead of a second instance.
     */
    private static final LocalLeanRecipeEntityInfo.LocalLeanRecipeIdGetter idGetter = LocalLeanRecipeEntityInfo.idGetter
            ;

    /**
     * These property ids are copied from LocalLeanRecipeEntityInfo at class load, so titleId
     * becomes 5 and durationId becomes 8. put uses them as the key of each value slot.
     */
    private static final int creationDateId = LocalLeanRecipeEntityInfo.creationDateProperty.id;
    private static final int lastUpdateId = LocalLeanRecipeEntityInfo.lastUpdateProperty.id;
    private static final int idPropertyId = LocalLeanRecipeEntityInfo.idProperty.id;
    private static final int titleId = LocalLeanRecipeEntityInfo.titleProperty.id;
    private static final int detailUrlId = LocalLeanRecipeEntityInfo.detailUrlProperty.id;
    private static final int imageUrlId = LocalLeanRecipeEntityInfo.imageUrlProperty.id;
    private static final int durationId = LocalLeanRecipeEntityInfo.durationProperty.id;
    private static final int difficultyLevelId = LocalLeanRecipeEntityInfo.difficultyLevelProperty.id;
    private static final int difficultyDescriptionId = LocalLeanRecipeEntityInfo.difficultyDescriptionProperty.id;


    public LocalLeanRecipeCursor(Transaction tx, long cursor, BoxStore boxStoreDartInternal) {
        super(tx, cursor, LocalLeanRecipeEntityInfo.instance, boxStoreDartInternal);
    }

    @Override
    public long getId(LocalLeanRecipe entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(LocalLeanRecipe entity) {
        String id = entity.getId();
        // A null field gets id 0, which leaves its slot empty so that property is not written. A
        // non-null id gets idPropertyId, which is 4.
        int id_idOffset = id != null ? idPropertyId : 0;

        String title = entity.getTitle();
        int title_idOffset = title != null ? titleId : 0;
        String detailUrl = entity.getDetailUrl();
        int detailUrl_idOffset = detailUrl != null ? detailUrlId : 0;

        String imageUrl = entity.getImageUrl();
        int imageUrl_idOffset = imageUrl != null ? imageUrlId : 0;

        // Properties are written in native batches; the last call stores the entity and returns its id.
        collect400000(cursor, 0, 1,
                id_idOffset,
                id,
                title_idOffset,
                title,
                detailUrl_idOffset,
                detailUrl,
                imageUrl_idOffset,
                imageUrl);

        // The first batch is full with four strings, so the remaining two strings go into the
        // string slots of the closing call, which also carries the long values.
        String duration = entity.getDuration();
        int duration_idOffset = duration != null ? durationId : 0;
        String difficultyDescription = entity.getDifficultyDescription();
        int difficultyDescription_idOffset = difficultyDescription != null ? difficultyDescriptionId : 0;
        // Flag 2 completes the put opened with flag 1. entity.getDbId() is the key, so a dbId of 0
        // lets the store assign a new id. difficultyLevel, an int property, travels in the third
        // long slot. The byte array, int, float and double slots all carry id 0 and stay unused.
        long id_ = collect313311(cursor, entity.getDbId(), 2,
                duration_idOffset,
                duration,
                difficultyDescription_idOffset,
                difficultyDescription,
                0,
                null,
                0,
                null,
                creationDateId,
                entity.getCreationDate(),
                lastUpdateId,
                entity.getLastUpdate(),
                difficultyLevelId,
                entity.getDifficultyLevel(),
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0.0F,
                0,
                0.0);
        // The id is written back so that a later put of the same object replaces this record
        // instead of inserting a new one.
        entity.setDbId(id_);
        return id_;
    }

}
