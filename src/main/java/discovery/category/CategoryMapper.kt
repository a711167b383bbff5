/*
 * Converts categories between the parcelable navigation model and the shop model, recursing
 * through every level of child categories.
 */
package discovery.category

import app.shop.model.Category
import de.mineto.app.navigation.discovery.model.ParcelableCategory

/**
 * A null child list becomes an empty list, so a parcelable with null children converts back with
 * an empty list rather than null.
 */
fun ParcelableCategory.toUiCategory(): Category =
    Category(
        id = id,
        name = name,
        slug = slug,
        productCount = productCount,
        imageUrl = imageUrl,
        childCategories = (childCategories ?: emptyList()).map(ParcelableCategory::toUiCategory)
    )

fun Category.toParcelableCategory(): ParcelableCategory =
    ParcelableCategory(
        id = id,
        name = name,
        slug = slug,
        productCount = productCount,
        imageUrl = imageUrl,
        childCategories = childCategories.map(Category::toParcelableCategory)
    )
