/*
 * Describes Entry to ObjectBox: six properties, two of them stored through converters, the long id
 * as primary key, plus the name, model id 4, class, cursor factory and id getter. EntryCursor
 * reads its column ids from these fields. The key is listed fourth, so position and column numbers
 * differ; for example, position 3 holds column 1.
 */
package de.mineto.app.storage.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EntryEntityInfo implements EntityInfo {
  public static final Class entityClass = Entry.class;

  public static final CursorFactory cursorFactory = new EntryCursor.EntryCursorFactory();

  static final EntryEntityInfo.EntryIdGetter idGetter = new EntryEntityInfo.EntryIdGetter();

  public static final EntryEntityInfo entityInfo = new EntryEntityInfo();

  /**
   * The extra arguments name the converter and the Java type, so PayloadId values are stored as
   * String through PayloadIdConverter, in column 4.
   */
  public static final Property<Entry> payloadIdProperty =
      new Property(
          entityInfo,
          0,
          4,
          String.class,
          "payloadId",
          false,
          "payloadId",
          PayloadId.PayloadIdConverter.class,
          PayloadId.class);

  public static final Property payloadProperty =
      new Property(entityInfo, 1, 5, String.class, "payload");

  /**
   * Stored as an int through ValidityTimeConverter while the Java field holds a LifeTime, in
   * column 6.
   */
  public static final Property lifeTimeProperty =
      new Property(
          entityInfo,
          2,
          6,
          int.class,
          "lifeTime",
          false,
          "lifeTime",
          LifeTime.ValidityTimeConverter.class,
          LifeTime.class);

  /**
   * Position 3 but column 1, and flagged as the id; primaryKeyProperty points here.
   */
  public static final Property entryIdProperty =
      new Property(entityInfo, 3, 1, long.class, "id", true, "id");

  public static final Property creationDateProperty =
      new Property(entityInfo, 4, 2, long.class, "creationDate");

  public static final Property lastUpdateProperty =
      new Property(entityInfo, 5, 3, long.class, "lastUpdate");

  /**
   * Order follows the position argument, not the column id.
   */
  public static final Property[] allProperties =
      new Property[] {
        payloadIdProperty,
        payloadProperty,
        lifeTimeProperty,
        entryIdProperty,
        creationDateProperty,
        lastUpdateProperty
      };

  public static final Property primaryKeyProperty = entryIdProperty;

  @Override
  public String getEntityName() {
    return "Entry";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "Entry";
  }

  @Override
  public int getEntityId() {
    return 4;
  }

  @Override
  public Property getIdProperty() {
    return primaryKeyProperty;
  }

  @Override
  public IdGetter getIdGetter() {
    return idGetter;
  }

  @Override
  public Property[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class getEntityClass() {
    return entityClass;
  }

  static final class EntryIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      return getEntryId((Entry) object);
    }

    public long getEntryId(Entry object) {
      // Reads the same id that EntryCursor.put writes back with setId.
      return object.getId();
    }
  }
}
