/*
 * Keeps the active shopping list from the database in a LiveData and passes additions and removals
 * to registered listeners. Each add or remove goes to DBManager first. refreshShoppingList then
 * reloads the sorted list into the LiveData, and listeners are handed a UIShoppingListItem rebuilt
 * from the stored searchable item. Loading starts only once core setup reports finished, and from
 * then on a product added to the cart is taken off the list. The mutators end in
 * LiveData.setValue, so they must be called on the main thread.
 */
package com.lorrilix.core.shopping_list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorrilix.core.LorrilixCoreSetup;
import com.lorrilix.core.cart.CartRepository;
import com.lorrilix.core.cart.CartRepositoryProvider;
import com.lorrilix.core.db.DBManager;
import com.lorrilix.core.db.greendao.SearchableItem;
import com.lorrilix.core.db.greendao.ShoppingListItem;
import com.lorrilix.core.networking.product.AddToCartActionType;
import com.lorrilix.core.support.preference.LorrilixSettings;
import com.lorrilix.core.ui_datamodel.TheftProtectionDevice;
import com.lorrilix.core.ui_datamodel.UIProduct;
import com.lorrilix.util.util.ContextProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lookup.EnumLookup;

public class ShoppingListRepository {

    /**
     * Holds the last loaded sorted list and has no value until the first refresh after setup.
     * clearContent replaces it with an empty list without touching the database.
     */
    private MutableLiveData<List<ShoppingListItem>> mShoppingList = new MutableLiveData<>();

    /**
     * Listeners are kept in a HashSet, so adding the same instance twice registers it once, and
     * the order of notification is not defined.
     */
    private Set<ShoppingListRepository.Listener> mShoppingListListeners = new HashSet<>();

    /**
     * Guards the setup block so the first load and the cart listener registration run once, even
     * if the finished LiveData emits true again.
     */
    private boolean isSetUp = false;

    /**
     * Loads the shopping list once the core setup has finished and removes products from the
     * shopping list as soon as they are added to the cart.
     */
    public ShoppingListRepository() {
        // Observing with the process lifecycle owner keeps this observer for the whole app
        // process, not for a single screen.
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), finished -> {
            if (finished && !isSetUp) {
                isSetUp = true;

                refreshShoppingList();

                // Mirrors cart additions: a listed product put in the cart is removed from the
                // shopping list, which refreshes the LiveData and notifies removal listeners.
                CartRepositoryProvider.getRepository().addListener(new CartRepository.CartRepositoryListener() {
                    @Override
                    public void onItemAddedToCart(UIProduct uiProduct, int quantity) {
                        if (isOnShoppingList(uiProduct.getProductId())) {
                            removeFromShoppingList(uiProduct.getProductId());
                        }
                    }

                    @Override
                    public void onItemRemovedFromCart(UIProduct uiProduct, int quantity) {

                    }
                });
            }
        });
    }

    /**
     * Copies the searchable item's fields. An add-to-cart action string that EnumLookup cannot
     * match becomes NONE, and selected starts false so that the view model can set it.
     */
    private UIShoppingListItem createUIShoppingListItemFromSearchable(SearchableItem searchableItem) {
        if (searchableItem == null) {
            return null;
        }
        return new UIShoppingListItem(searchableItem.getId(),
                searchableItem.getTitle(),
                searchableItem.getMainImage(),
                searchableItem.getProductNumber(),
                searchableItem.getPrice(),
                searchableItem.getBasePrice(),
                searchableItem.getIsSpecialOffer(),
                searchableItem.getAgeRestricted(),
                TheftProtectionDevice.fromBackendIdentifier(searchableItem.getTheftProtectionDeviceString()),
                searchableItem.getCacheable(),
                searchableItem.getMaxQuantity(),
                searchableItem.getCanManuallyIncreaseQuantity(),
                EnumLookup.find(AddToCartActionType.class, searchableItem.getAddToCartAction())
                        .orElse(AddToCartActionType.NONE),
                false);
    }

    /**
     * A null item, which comes from a product id with no stored searchable, sends nothing to
     * listeners.
     */
    private void notifyListeners(UIShoppingListItem item, boolean added) {
        if (item == null) {
            return;
        }
        for (ShoppingListRepository.Listener listener : mShoppingListListeners) {
            if (added) {
                listener.onProductAddedToShoppingList(item);
            } else {
                listener.onProductRemovedFromShoppingList(item);
            }
        }
    }

    private void refreshShoppingList() {
        // setValue must run on the main thread, so every caller of this refresh inherits that
        // rule.
        mShoppingList.setValue(DBManager.getInstance().getActiveShoppingList().getSortedItems());
    }

    public void addListener(ShoppingListRepository.Listener listener) {
        mShoppingListListeners.add(listener);
    }

    public void addToShoppingList(SearchableItem searchableItem) {
        DBManager.getInstance().addSearchableToCurrentShoppingList(searchableItem);
        refreshShoppingList();

        // The item is rebuilt from the store by id after the write, so listeners see the stored
        // data rather than the passed object.
        UIShoppingListItem item = getUIShoppingListItem(searchableItem.getId());
        notifyListeners(item, true);
    }

    public void clearContent() {
        mShoppingList.setValue(new ArrayList<>());
    }

    public LiveData<List<ShoppingListItem>> getLiveShoppingList() {
        return mShoppingList;
    }

    public SearchableItem getSearchableItem(String productId) {
        return DBManager.getInstance().getSearchable(productId);
    }

    /**
     * Retrieves a specific product given its productId.
     * <p>
     * Returns null when the product is not available
     */
    public UIShoppingListItem getUIShoppingListItem(String productId) {
        SearchableItem searchableItem = getSearchableItem(productId);

        if (searchableItem == null) {
            return null;
        }

        return createUIShoppingListItemFromSearchable(searchableItem);
    }

    /**
     * Checks if a product is currently present on the shopping list given its productId.
     */
    public boolean isOnShoppingList(String productId) {
        return DBManager.getInstance().isProductOnActiveShoppingList(productId);
    }

    public Boolean isShoppingListAvailable() {
        return LorrilixSettings.from(ContextProvider.context).isShoppingListAvailable();
    }

    /**
     * Removes a specific product from the shopping list given its productId.
     */
    public boolean removeFromShoppingList(String productId) {
        // Built before the removal so that listeners receive the item's details. The list is
        // refreshed whether or not the removal succeeded, but listeners hear of it only on
        // success.
        UIShoppingListItem item = getUIShoppingListItem(productId);

        boolean success = DBManager.getInstance().removeFromActiveShoppingList(productId);
        refreshShoppingList();
        if (success) {
            notifyListeners(item, false);
        }
        return success;
    }

    public UIShoppingListItem getUIShoppingListItem(ShoppingListItem shoppingListItem) {
        // Returns null when no searchable item exists for the entry's searchable id.
        SearchableItem searchable = getSearchableItem(shoppingListItem.getSearchableId());
        return createUIShoppingListItemFromSearchable(searchable);
    }

    public void addToShoppingList(UIProduct uiProduct) {
        DBManager.getInstance().addToShoppingList(uiProduct);
        refreshShoppingList();

        UIShoppingListItem item = getUIShoppingListItem(uiProduct.getProductId());
        notifyListeners(item, true);
    }

    // Listener

    public interface Listener {
        void onProductAddedToShoppingList(UIShoppingListItem item);

        void onProductRemovedFromShoppingList(UIShoppingListItem item);
    }
}
