/*
 * Tells ObjectBox how LocalVisit is laid out: five properties with dbId as the long primary key,
 * the entity name, model id 26, the class, the cursor factory from LocalVisitCursor and an id
 * getter that reads dbId. LocalVisitCursor takes its column ids from the Property fields here.
 * Because static fields initialise top to bottom, entityInfo is created before the properties that
 * receive it.
 */
package de.mineto.app.repository.tracking.visit.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LocalVisitEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalVisit.class;

  public static final CursorFactory cursorFactory =
      new LocalVisitCursor.LocalVisitCursorFactory();

  static final LocalVisitIdGetter idGetter = new LocalVisitIdGetter();

  public static final LocalVisitEntityInfo entityInfo = new LocalVisitEntityInfo();

  /**
   * Position 0 and column 1, and the only property flagged as the id.
   */
  public static final Property dbIdProperty =
      new Property(entityInfo, 0, 1, long.class, "dbId", true, "dbId");

  public static final Property creationDateProperty =
      new Property(entityInfo, 1, 2, long.class, "creationDate");

  public static final Property lastUpdateProperty =
      new Property(entityInfo, 2, 3, long.class, "lastUpdate");

  /**
   * The string id field, on column 4; unlike dbId it is not flagged as the id.
   */
  public static final Property idProperty =
      new Property(entityInfo, 3, 4, String.class, "id");

  public static final Property channelProperty =
      new Property(entityInfo, 4, 5, String.class, "channel");

  /**
   * Listed in position order, 0 to 4.
   */
  public static final Property[] allProperties =
      new Property[] {
        dbIdProperty, creationDateProperty, lastUpdateProperty, idProperty, channelProperty
      };

  public static final Property primaryKeyProperty = dbIdProperty;

  @Override
  public String getEntityName() {
    return "LocalVisit";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalVisit";
  }

  @Override
  public int getEntityId() {
    return 26;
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

  static final class LocalVisitIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      // The cast is unchecked, so passing anything but a LocalVisit throws ClassCastException.
      return getVisitId((LocalVisit) object);
    }

    public long getVisitId(LocalVisit object) {
      return object.getDbId();
    }
  }
}
