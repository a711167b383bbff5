/*
 * Pairs a shopping list item with a mutable highlight state. The state starts at NONE, is written
 * by the view model and is read by the adapter to size and fade the thumbnail.
 */
package com.lorrilix.core.shopping_list.thumbnails;

import com.lorrilix.core.shopping_list.UIShoppingListItem;

public class ThumbnailShoppingListItem {

    /**
     * Applied by the adapter as normal size, shrunk and half faded, or enlarged.
     */
    enum HighlightState {
        NONE,
        DEEMPHASIZED,
        HIGHLIGHTED
    }

    private final UIShoppingListItem mShoppingListItem;
    /**
     * Changed in place on the same objects the adapter holds, so the adapter can animate without
     * receiving a new list.
     */
    private HighlightState mHighlightState;

    public ThumbnailShoppingListItem(UIShoppingListItem shoppingListItem) {
        mShoppingListItem = shoppingListItem;
        mHighlightState = HighlightState.NONE;
    }

    public HighlightState getHighlightState() {
        return mHighlightState;
    }

    public UIShoppingListItem getShoppingListItem() {
        return mShoppingListItem;
    }

    public void setHighlightState(HighlightState highlightState) {
        mHighlightState = highlightState;
    }
}
