/*
 * Maps LocalDetail objects to ObjectBox rows. A NutriScoreConverter held per cursor turns
 * nutriScore into its stored string, and the nullable Boolean flags are stored as ints. put writes
 * the tags first and then the rest with the entity's id. It stores the returned id on the entity
 * and only then applies the contents relation, which needs that id.
 */
package de.mineto.app.repository.offer.model.offer;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import de.mineto.app.repository.offer.model.converter.NutriScoreConverter;
import java.util.List;

/** Writes LocalDetail rows: the tags list first, then the texts, flags and dates, then its contents. */
public final class LocalDetailCursor extends Cursor<LocalDetail> {
    private static final int creationDateId = LocalDetailEntityInfo.creationDate.id;
    private static final int lastUpdateId = LocalDetailEntityInfo.lastUpdate.id;
    private static final int sensationalId = LocalDetailEntityInfo.sensational.id;
    private static final int pitchInId = LocalDetailEntityInfo.pitchIn.id;
    private static final int tagsId = LocalDetailEntityInfo.tags.id;
    private static final int biocideId = LocalDetailEntityInfo.biocide.id;
    private static final int nutriScoreId = LocalDetailEntityInfo.nutriScore.id;
    private final NutriScoreConverter nutriScoreConverter = new NutriScoreConverter();

    public LocalDetailCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LocalDetailEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalDetail entity) {
        return LocalDetailEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalDetail entity) {
        List<String> tags = entity.getTags();
        collectStringList(cursor, 0, PUT_FLAG_FIRST, tags != null ? tagsId : 0, tags);
        String pitchIn = entity.getPitchIn();
        // Converts only when a score is set. A null score stays null and gets property id 0 below,
        // so its column is left unset.
        String nutriScore = entity.getNutriScore() != null ? nutriScoreConverter.convertToDatabaseValue(entity.getNutriScore()) : null;
        Boolean sensational = entity.getSensational();
        Boolean biocide = entity.getBiocide();
        // For each flag, null gives property id 0 and no value, true is stored as 1 and false as
        // 0. For example, with sensational null and biocide false, only biocide is written, as 0.
        long id = collect313311(cursor, entity.getDbId(), PUT_FLAG_COMPLETE,
                pitchIn != null ? pitchInId : 0, pitchIn, nutriScore != null ? nutriScoreId : 0, nutriScore, 0, null, 0, null,
                creationDateId, entity.getCreationDate(), lastUpdateId, entity.getLastUpdate(), 0, 0L,
                sensational != null ? sensationalId : 0, sensational != null && sensational ? 1 : 0,
                biocide != null ? biocideId : 0, biocide != null && biocide ? 1 : 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // Stored back so that repeated puts update this row.
        entity.setDbId(id);
        // Applied after the id is set, since the content links refer to this row.
        checkApplyToManyToDb(entity.contents, LocalContent.class);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory {
        @Override
        public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LocalDetailCursor(transaction, cursorHandle, boxStore);
        }
    }
}
