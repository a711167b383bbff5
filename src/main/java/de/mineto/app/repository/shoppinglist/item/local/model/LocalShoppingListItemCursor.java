/*
 * Maps LocalShoppingListItem objects into an ObjectBox store. Column ids are read once from
 * LocalShoppingListItemEntityInfo, and put hands every field to the native store in a single call,
 * then writes the assigned row id back onto the object. The nested factory lets the store create a
 * cursor for a given transaction and native cursor handle.
 */
package de.mineto.app.repository.shoppinglist.item.local.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LocalShoppingListItemCursor extends Cursor<LocalShoppingListItem> {
  /**
   * The id getter reads the numeric dbId key, not the string id field.
   */
  private static final LocalShoppingListItemEntityInfo.LocalShoppingListItemIdGetter ID_GETTER =
      LocalShoppingListItemEntityInfo.idGetter;

  private static final int CREATION_DATE_COLUMN =
      LocalShoppingListItemEntityInfo.creationDateProperty.id;

  private static final int LAST_UPDATE_COLUMN = LocalShoppingListItemEntityInfo.lastUpdateProperty.id;

  /**
   * Column of the string held in the entity's id field; it equals 4, the column id given to
   * stringIdProperty.
   */
  private static final int ID_COLUMN = LocalShoppingListItemEntityInfo.stringIdProperty.id;

  private static final int IMAGE_URL_COLUMN = LocalShoppingListItemEntityInfo.imageUrlProperty.id;

  private static final int TITLE_COLUMN = LocalShoppingListItemEntityInfo.titleProperty.id;

  private static final int IS_ON_SHOPPING_LIST_COLUMN =
      LocalShoppingListItemEntityInfo.isOnShoppingListProperty.id;

  public LocalShoppingListItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LocalShoppingListItemEntityInfo.entityInfo, boxStore);
  }

  @Override
  public long getId(LocalShoppingListItem entity) {
    return ID_GETTER.getItemId(entity);
  }

  @Override
  public long put(LocalShoppingListItem entity) {
    String id = entity.getId();
    // A column id of 0 tells the native call to skip that slot, so a null id is not written; for
    // example, a null id gives idOffset 0 instead of 4.
    int idOffset = id != null ? ID_COLUMN : 0;
    String imageUrl = entity.getImageUrl();
    int imageUrlOffset = imageUrl != null ? IMAGE_URL_COLUMN : 0;
    String title = entity.getTitle();
    int titleOffset = title != null ? TITLE_COLUMN : 0;
    long creationDate = entity.getCreationDate();
    long lastUpdate = entity.getLastUpdate();
    boolean isOnShoppingList = entity.isOnShoppingList();

    // The three string slots take id, imageUrl and title, the byte-array slot is unused, and the
    // three long slots take both dates and the flag stored as 1 or 0. Flags 3 marks this as the
    // first and complete call for the object. A dbId of 0 makes the store assign a new row id; any
    // other dbId overwrites that row.
    long inserted =
        Cursor.collect313311(
            cursor,
            entity.getDbId(),
            3,
            idOffset,
            id,
            imageUrlOffset,
            imageUrl,
            titleOffset,
            title,
            0,
            null,
            CREATION_DATE_COLUMN,
            creationDate,
            LAST_UPDATE_COLUMN,
            lastUpdate,
            IS_ON_SHOPPING_LIST_COLUMN,
            isOnShoppingList ? 1L : 0L,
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

    // Writing the returned id back makes a later put of the same object update its row instead of
    // inserting another.
    entity.setDbId(inserted);

    return inserted;
  }

  /**
   * Handed to the store through LocalShoppingListItemEntityInfo.cursorFactory to open a cursor
   * bound to a transaction.
   */
  static final class LocalShoppingListItemCursorFactory implements CursorFactory {
    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LocalShoppingListItemCursor(tx, cursor, boxStore);
    }
  }
}
