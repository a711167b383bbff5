/*
 * Writes Entry objects to ObjectBox, turning the PayloadId and LifeTime fields into storable
 * values with their converters before the native put call. Column ids come from EntryEntityInfo,
 * the key is the entity's long id, and the assigned id is written back after each put. Each cursor
 * instance holds its own converter instances.
 */
package de.mineto.app.storage.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EntryCursor extends Cursor<Entry> {
  private static final EntryEntityInfo.EntryIdGetter ID_GETTER = EntryEntityInfo.idGetter;

  private static final int PAYLOAD_ID_COLUMN = EntryEntityInfo.payloadIdProperty.id;

  private static final int PAYLOAD_COLUMN = EntryEntityInfo.payloadProperty.id;

  private static final int LIFE_TIME_COLUMN = EntryEntityInfo.lifeTimeProperty.id;

  private static final int CREATION_DATE_COLUMN = EntryEntityInfo.creationDateProperty.id;

  private static final int LAST_UPDATE_COLUMN = EntryEntityInfo.lastUpdateProperty.id;

  /**
   * Turns a PayloadId into the String value stored in the payloadId column.
   */
  private final PayloadId.PayloadIdConverter payloadIdConverter =
      new PayloadId.PayloadIdConverter();

  /**
   * Turns a LifeTime into a value whose intValue is stored.
   */
  private final LifeTime.ValidityTimeConverter lifeTimeConverter =
      new LifeTime.ValidityTimeConverter();

  public EntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EntryEntityInfo.entityInfo, boxStore);
  }

  @Override
  public long getId(Entry entity) {
    return ID_GETTER.getEntryId(entity);
  }

  @Override
  public long put(Entry entity) {
    PayloadId payloadId = entity.getPayloadId();
    // A null payloadId gives column 0, so the converter is not called and null is passed instead.
    int payloadIdOffset = payloadId != null ? PAYLOAD_ID_COLUMN : 0;
    String payload = entity.getPayload();
    int payloadOffset = payload != null ? PAYLOAD_COLUMN : 0;

    LifeTime lifeTime = entity.getLifeTime();
    // The same rule applies to lifeTime: null gives column 0 and value 0, so the converter never
    // receives null.
    int lifeTimeOffset = lifeTime != null ? LIFE_TIME_COLUMN : 0;

    // The converted payloadId and the payload fill two string slots, while creationDate,
    // lastUpdate and the lifetime fill the three long slots, with the lifetime's int widened to
    // long. An entity id of 0 makes the store insert; any other id updates that row.
    long inserted =
        Cursor.collect313311(
            cursor,
            entity.getId(),
            3,
            payloadIdOffset,
            payloadIdOffset != 0 ? payloadIdConverter.convertToDatabaseValue(payloadId) : null,
            payloadOffset,
            payload,
            0,
            null,
            0,
            null,
            CREATION_DATE_COLUMN,
            entity.getCreationDate(),
            LAST_UPDATE_COLUMN,
            entity.getLastUpdate(),
            lifeTimeOffset,
            lifeTimeOffset != 0 ? lifeTimeConverter.convertToDatabaseValue(lifeTime).intValue() : 0L,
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

    // The returned id is written back through setId so that a later put updates this row.
    entity.setId(inserted);

    return inserted;
  }

  /**
   * Handed to the store through EntryEntityInfo.cursorFactory to open an EntryCursor for a
   * transaction.
   */
  static final class EntryCursorFactory implements CursorFactory {
    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EntryCursor(tx, cursor, boxStore);
    }
  }
}
