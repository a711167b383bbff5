package com.lorrilix.core.db.greendao;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table "SHOPPING_LIST_ITEM".
 */
public class ShoppingListItem implements Serializable {

    /**
     * Primary key assigned by the caller; the DAO never generates it, so it must be set before an
     * insert or the NOT NULL key column rejects the row.
     */
    private String id;
    /**
     * Stored as 1 or 0; any nonzero value read back counts as true.
     */
    private boolean completed;
    /** Not-null value. */
    private Date createdAt;
    private int quantity;
    private int itemType;
    private boolean scanned;
    /** Not-null value. */
    private String searchableId;
    /** Not-null value. */
    private String shoppingListId;

    /**
     * Leaves every field empty; createdAt, searchableId and shoppingListId must be set before
     * saving, or binding them fails.
     */
    public ShoppingListItem() {
    }

    public ShoppingListItem(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order in which the DAO reads a cursor row.
     */
    public ShoppingListItem(String id, boolean completed, Date createdAt, int quantity, int itemType, boolean scanned, String searchableId, String shoppingListId) {
        this.id = id;
        this.completed = completed;
        this.createdAt = createdAt;
        this.quantity = quantity;
        this.itemType = itemType;
        this.scanned = scanned;
        this.searchableId = searchableId;
        this.shoppingListId = shoppingListId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Not-null value. */
    public Date getCreatedAt() {
        return createdAt;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean getScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    /** Not-null value. */
    public String getSearchableId() {
        return searchableId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSearchableId(String searchableId) {
        this.searchableId = searchableId;
    }

    /** Not-null value. */
    public String getShoppingListId() {
        return shoppingListId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setShoppingListId(String shoppingListId) {
        this.shoppingListId = shoppingListId;
    }

}
