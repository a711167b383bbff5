/*
 * Exposes the shopping list to home content as LiveData, delegating to the repository that
 * ShoppingListRepositoryProvider supplies when the view model is constructed.
 */
package com.lorrilix.core.home.content.shopping;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lorrilix.core.db.greendao.ShoppingListItem;
import com.lorrilix.core.shopping_list.ShoppingListRepository;
import com.lorrilix.core.shopping_list.ShoppingListRepositoryProvider;

import java.util.List;

public class ShoppingListHomeContentViewModel extends ViewModel {

    private ShoppingListRepository mShoppingListRepository;

    public ShoppingListHomeContentViewModel() {
        mShoppingListRepository = ShoppingListRepositoryProvider.getRepository();
    }

    /**
     * No mapping or caching happens here; the repository's LiveData is returned as it is.
     */
    public LiveData<List<ShoppingListItem>> getShoppingList() {
        return mShoppingListRepository.getLiveShoppingList();
    }
}
