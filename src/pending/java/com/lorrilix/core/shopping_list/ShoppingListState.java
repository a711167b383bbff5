/*
 * Names the two modes of the shopping list screen: viewing and editing.
 */
package com.lorrilix.core.shopping_list;

public enum ShoppingListState {
    SHOPPING_LIST,
    EDIT_SHOPPING_LIST
}
