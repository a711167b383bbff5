/*
 * Stores LocalVisit objects through ObjectBox in the same way as the shopping-list cursor, but
 * with two string columns, id and channel, plus the two date columns. put writes the assigned dbId
 * back onto the visit. The nested factory is what LocalVisitEntityInfo hands to the store.
 */
package de.mineto.app.repository.tracking.visit.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LocalVisitCursor extends Cursor<LocalVisit> {
  private static final LocalVisitEntityInfo.LocalVisitIdGetter ID_GETTER =
      LocalVisitEntityInfo.idGetter;

  private static final int CREATION_DATE_COLUMN = LocalVisitEntityInfo.creationDateProperty.id;

  private static final int LAST_UPDATE_COLUMN = LocalVisitEntityInfo.lastUpdateProperty.id;

  /**
   * Column 4 holds the string id; getId returns the numeric dbId instead.
   */
  private static final int ID_COLUMN = LocalVisitEntityInfo.idProperty.id;

  private static final int CHANNEL_COLUMN = LocalVisitEntityInfo.channelProperty.id;

  public LocalVisitCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LocalVisitEntityInfo.entityInfo, boxStore);
  }

  @Override
  public long getId(LocalVisit entity) {
    return ID_GETTER.getVisitId(entity);
  }

  @Override
  public long put(LocalVisit entity) {
    String id = entity.getId();
    int idOffset = id != null ? ID_COLUMN : 0;
    String channel = entity.getChannel();
    // A null channel gives column 0, which the native call skips, so the value stays unwritten;
    // for example, a null channel gives 0 instead of 5.
    int channelOffset = channel != null ? CHANNEL_COLUMN : 0;

    long creationDate = entity.getCreationDate();
    long lastUpdate = entity.getLastUpdate();
    // Only two of the three string slots and two of the three long slots are used, and the spare
    // ones carry column 0. A dbId of 0 inserts a new row; any other value updates that row.
    long inserted =
        Cursor.collect313311(
            cursor,
            entity.getDbId(),
            3,
            idOffset,
            id,
            channelOffset,
            channel,
            0,
            null,
            0,
            null,
            CREATION_DATE_COLUMN,
            creationDate,
            LAST_UPDATE_COLUMN,
            lastUpdate,
            0,
            0L,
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

    // Without this write-back, the next put of the same visit would insert a new row.
    entity.setDbId(inserted);

    return inserted;
  }

  static final class LocalVisitCursorFactory implements CursorFactory {
    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LocalVisitCursor(tx, cursor, boxStore);
    }
  }
}
