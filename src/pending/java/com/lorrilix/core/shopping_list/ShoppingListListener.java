/*
 * Row callbacks for a tap and a long press on a shopping list item.
 */
package com.lorrilix.core.shopping_list;

public interface ShoppingListListener {

    void onUIShoppingListItemClick(UIShoppingListItem uiShoppingListItem);

    void onUIShoppingListItemLongClick(UIShoppingListItem uiShoppingListItem);
}
