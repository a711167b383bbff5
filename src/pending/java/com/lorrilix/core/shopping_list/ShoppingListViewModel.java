/*
 * Builds the shopping list screen's state from the repository's stored list and two local lists:
 * items selected in edit mode and items hidden while a deletion waits. A change to any of the
 * three sources recomputes the shown list, marking selected entries and leaving out pending ones.
 * Deletion takes two steps. markSelectedShoppingListItemsForDeletion hides the selection and sends
 * it to the snack bar. performDeletionOfMarkedShoppingListItems then removes it from the
 * repository, or undoDeletionOfSelectedShoppingListItems brings it back. One-shot events such as
 * showing product details go through ActionLiveData.
 */
package com.lorrilix.core.shopping_list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.db.greendao.ShoppingListItem;
import com.lorrilix.core.support.livedata.ActionLiveData;
import com.lorrilix.core.support.livedata.Triple;
import com.lorrilix.core.support.livedata.TripleTriggerLiveData;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.util.resource.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingListViewModel extends ViewModel {

    private ShoppingListRepository mShoppingListRepository = ShoppingListRepositoryProvider.getRepository();

    /**
     * Starts as an empty list in the constructor, which handleShoppingListItemTap relies on when
     * it reads and mutates the value.
     */
    private MutableLiveData<List<UIShoppingListItem>> mSelectedUIShoppingListItems = new MutableLiveData<>();
    /**
     * Has no value until the first mark, show or undo. computeShoppingItemsList treats null as
     * nothing pending.
     */
    private MutableLiveData<List<UIShoppingListItem>> mShoppingListItemsPendingDeletion = new MutableLiveData<>();

    /**
     * trigger to reload the shopping list if necessary
     */
    private TripleTriggerLiveData<List<ShoppingListItem>, List<UIShoppingListItem>, List<UIShoppingListItem>> shoppingListReloadTrigger;

    private LiveData<List<UIShoppingListItem>> mUIShoppingListItems;

    private ActionLiveData<List<UIShoppingListItem>> mSnackBarItems;
    private MutableLiveData<ShoppingListState> mShoppingListState;

    private final ActionLiveData<Resource<UIProduct>> mProductDetailsToShow;
    private final ActionLiveData<Boolean> mShowSearch;
    private final ActionLiveData<Boolean> mBackPressed;

    public ShoppingListViewModel() {
        shoppingListReloadTrigger = new TripleTriggerLiveData<>(mShoppingListRepository.getLiveShoppingList(),
                mSelectedUIShoppingListItems, mShoppingListItemsPendingDeletion);

        // Recomputed on each emission of the trigger, whose triple carries the stored list, the
        // selection and the pending deletions, in that order.
        mUIShoppingListItems = Transformations.map(shoppingListReloadTrigger, triple -> computeShoppingItemsList(triple.first, triple.second, triple.third));

        mSnackBarItems = new ActionLiveData<>();

        mShoppingListState = new MutableLiveData<>();

        mProductDetailsToShow = new ActionLiveData<>();
        mShowSearch = new ActionLiveData<>();
        mBackPressed = new ActionLiveData<>();

        mShoppingListState.setValue(ShoppingListState.SHOPPING_LIST);

        mSelectedUIShoppingListItems.setValue(new ArrayList<>());
    }

    private List<UIShoppingListItem> computeShoppingItemsList(List<ShoppingListItem> shoppingListItems,
                                                              List<UIShoppingListItem> selectedShoppingListItems,
                                                              List<UIShoppingListItem> itemsPendingDeletion) {
        List<UIShoppingListItem> items = new ArrayList<>();

        // Selection is matched by product id, so a selected item still marks its row after the
        // stored list reloads and new objects are built.
        Set<String> selectedProductIds = new HashSet<>();

        if (selectedShoppingListItems != null) {
            for (UIShoppingListItem item : selectedShoppingListItems) {
                selectedProductIds.add(item.getProductId());
            }
        }

        if (shoppingListItems != null) {
            for (ShoppingListItem shoppingListItem : shoppingListItems) {
                UIShoppingListItem item = mShoppingListRepository.getUIShoppingListItem(shoppingListItem);
                item.setSelected(selectedProductIds.contains(shoppingListItem.getSearchableId()));

                items.add(item);
            }
        }

        if (itemsPendingDeletion != null) {
            // removeAll relies on UIShoppingListItem equality, which compares only the id. For
            // example, a pending item with id A hides the row with id A even though its selected
            // flag differs.
            items.removeAll(itemsPendingDeletion);
        }

        return items;
    }

    public void editShoppingList() {
        // The check avoids sending the same state to observers again.
        if (mShoppingListState.getValue() != ShoppingListState.EDIT_SHOPPING_LIST) {
            mShoppingListState.setValue(ShoppingListState.EDIT_SHOPPING_LIST);
        }
    }

    public LiveData<Boolean> getBackPressed() {
        return mBackPressed;
    }

    public LiveData<Resource<UIProduct>> getProductDetailsToShow() {
        return mProductDetailsToShow;
    }

    public LiveData<List<UIShoppingListItem>> getSelectedUIShoppingListItems() {
        return mSelectedUIShoppingListItems;
    }

    public LiveData<ShoppingListState> getShoppingListState() {
        return mShoppingListState;
    }

    public ActionLiveData<Boolean> getShowSearch() {
        return mShowSearch;
    }

    public LiveData<List<UIShoppingListItem>> getSnackBarItems() {
        return mSnackBarItems;
    }

    public LiveData<List<UIShoppingListItem>> getUIShoppingListItems() {
        return mUIShoppingListItems;
    }

    public void handleShoppingListItemTap(UIShoppingListItem uiShoppingListItem) {
        if (mShoppingListState.getValue() == ShoppingListState.EDIT_SHOPPING_LIST) {
            List<UIShoppingListItem> selectedItems = mSelectedUIShoppingListItems.getValue();

            // The list is changed in place and then set again. setValue still notifies observers
            // with the same instance, which triggers a recompute.
            if (selectedItems.contains(uiShoppingListItem)) {
                selectedItems.remove(uiShoppingListItem);
            } else {
                selectedItems.add(uiShoppingListItem);
            }

            mSelectedUIShoppingListItems.setValue(selectedItems);
        } else {
            mProductDetailsToShow.sendAction(Resource.success(uiShoppingListItem));
        }
    }

    public void markSelectedShoppingListItemsForDeletion() {
        if (mShoppingListState.getValue() != ShoppingListState.SHOPPING_LIST) {
            mShoppingListState.setValue(ShoppingListState.SHOPPING_LIST);
        }

        // A copy is taken so that later changes to the selection list cannot alter what is
        // pending. Clearing the selection then removes the edit marks, and the snack bar receives
        // the hidden items.
        mShoppingListItemsPendingDeletion.setValue(new ArrayList<>(mSelectedUIShoppingListItems.getValue()));
        mSelectedUIShoppingListItems.setValue(new ArrayList<>());
        mSnackBarItems.sendAction(mShoppingListItemsPendingDeletion.getValue());
    }

    public void performDeletionOfMarkedShoppingListItems() {
        for (UIShoppingListItem item : mShoppingListItemsPendingDeletion.getValue()) {
            // Each removal refreshes the repository LiveData and notifies its listeners, so the
            // shown list is recomputed once per item.
            mShoppingListRepository.removeFromShoppingList(item.getProductId());
        }

        // Clearing afterwards stops hiding ids that are already gone from the stored list.
        mShoppingListItemsPendingDeletion.setValue(new ArrayList<>());
    }

    public void setBackPressed() {
        mBackPressed.sendAction(true);
    }

    public void showSearch() {
        mShowSearch.sendAction(true);
    }

    public void showShoppingList() {
        // Returns to viewing mode and drops both the selection and the pending deletions, so
        // hidden items reappear.
        mShoppingListState.setValue(ShoppingListState.SHOPPING_LIST);
        mSelectedUIShoppingListItems.setValue(new ArrayList<>());
        mShoppingListItemsPendingDeletion.setValue(new ArrayList<>());
    }

    public void undoDeletionOfSelectedShoppingListItems() {
        // Emptying the pending list makes the hidden items show again, since nothing has been
        // removed from the repository yet.
        mSelectedUIShoppingListItems.setValue(new ArrayList<>());
        mShoppingListItemsPendingDeletion.setValue(new ArrayList<>());
    }
}
