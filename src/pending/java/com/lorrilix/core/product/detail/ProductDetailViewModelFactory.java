/*
 * Builds ProductDetailViewModel with the product passed in, so the ViewModelProvider can create it
 * with a constructor argument.
 */
package com.lorrilix.core.product.detail;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorrilix.core.ui_datamodel.UIProduct;

public class ProductDetailViewModelFactory implements ViewModelProvider.Factory {

    private final UIProduct mUIProduct;

    public ProductDetailViewModelFactory(UIProduct uiProduct) {
        mUIProduct = uiProduct;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class passes the check
        // and still yields a ProductDetailViewModel.
        if (!modelClass.isAssignableFrom(ProductDetailViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        return (T) new ProductDetailViewModel(mUIProduct);
    }
}
