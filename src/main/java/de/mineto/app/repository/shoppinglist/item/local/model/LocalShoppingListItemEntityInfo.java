/*
 * Describes the LocalShoppingListItem entity to ObjectBox: its name, model id, Java class, seven
 * properties with their column ids, the dbId primary key, the cursor factory from
 * LocalShoppingListItemCursor and an id getter. The cursor reads its column ids from these static
 * Property fields, so changing an id here changes where put writes. Static fields initialise in
 * textual order, so entityInfo must stay above the properties that take it as their owner, or they
 * would receive null.
 */
package de.mineto.app.repository.shoppinglist.item.local.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LocalShoppingListItemEntityInfo implements EntityInfo {
  public static final Class entityClass = LocalShoppingListItem.class;

  public static final CursorFactory cursorFactory =
      new LocalShoppingListItemCursor.LocalShoppingListItemCursorFactory();

  static final LocalShoppingListItemEntityInfo.LocalShoppingListItemIdGetter idGetter =
      new LocalShoppingListItemEntityInfo.LocalShoppingListItemIdGetter();

  public static final LocalShoppingListItemEntityInfo entityInfo =
      new LocalShoppingListItemEntityInfo();

  /**
   * Arguments are the owner, the position in allProperties, the column id, the type, the name, an
   * is-id flag and the database name. Only dbId is flagged as the id.
   */
  public static final Property<LocalShoppingListItem> dbIdProperty =
      new Property(entityInfo, 0, 1, long.class, "dbId", true, "dbId");

  public static final Property<LocalShoppingListItem> creationDateProperty =
      new Property(entityInfo, 1, 2, long.class, "creationDate");

  public static final Property<LocalShoppingListItem> lastUpdateProperty =
      new Property(entityInfo, 2, 3, long.class, "lastUpdate");

  /**
   * The Java field is named id, but this constant is named stringIdProperty to keep it apart from
   * the numeric dbId key. It uses column 4.
   */
  public static final Property<LocalShoppingListItem> stringIdProperty =
      new Property(entityInfo, 3, 4, String.class, "id");

  public static final Property<LocalShoppingListItem> imageUrlProperty =
      new Property(entityInfo, 4, 5, String.class, "imageUrl");

  public static final Property<LocalShoppingListItem> titleProperty =
      new Property(entityInfo, 5, 6, String.class, "title");

  public static final Property<LocalShoppingListItem> isOnShoppingListProperty =
      new Property(entityInfo, 6, 7, boolean.class, "isOnShoppingList");

  /**
   * Order follows each property's position argument, 0 to 6.
   */
  public static final Property[] allProperties =
      new Property[] {
        dbIdProperty,
        creationDateProperty,
        lastUpdateProperty,
        stringIdProperty,
        imageUrlProperty,
        titleProperty,
        isOnShoppingListProperty
      };

  /**
   * The numeric dbId, not the string id, serves as the primary key.
   */
  public static final Property<LocalShoppingListItem> primaryKeyProperty = dbIdProperty;

  @Override
  public Property getIdProperty() {
      return primaryKeyProperty;
  }

  @Override
  public String getEntityName() {
    return "LocalShoppingListItem";
  }

  @Override
  public CursorFactory getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "LocalShoppingListItem";
  }

  @Override
  public int getEntityId() {
    // Fixed model id of this entity type, returned on every call.
    return 6;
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

  static final class LocalShoppingListItemIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      // The cast is unchecked, so an object that is not a LocalShoppingListItem throws
      // ClassCastException.
      return getItemId((LocalShoppingListItem) object);
    }

    /**
     * Returns dbId, which LocalShoppingListItemCursor.put sets to the id the store assigned.
     */
    public long getItemId(LocalShoppingListItem object) {
      return object.getDbId();
    }
  }
}
