/*
 * Converts remote purchased-product categories into MyProductsCategory values, copying id, name
 * and product count one element at a time in list order. A null list maps to null rather than to
 * an empty list.
 */
package app.mapping;

import app.filters.MyProductsCategory;

import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProductsCategory;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PurchasedCategoryMapper {

    public final List<MyProductsCategory> mapCategories(List categories) {
        ArrayList<MyProductsCategory> mapped;

        if (categories != null) {
            // The argument is a List, so the capacity is its size, and an empty list yields an
            // empty result.
            mapped = new ArrayList<MyProductsCategory>(CollectionsKt.collectionSizeOrDefault(categories, 10));

            for (final Object o : categories) {
                final RemotePurchasedProductsCategory category = (RemotePurchasedProductsCategory) o;

                mapped.add(
                    new MyProductsCategory(
                        category.getCategoryId(),
                        category.getName(),
                        category.getProductCount()
                    )
                );
            }
        } else {
            mapped = null;
        } 

        return mapped;
    }
}
