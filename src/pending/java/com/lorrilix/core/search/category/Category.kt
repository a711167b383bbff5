/*
 * Holds a titled group of products, with cart-adding and expansion flags that both default to
 * true.
 */
package com.lorrilix.core.search.category

import com.lorrilix.core.ui_datamodel.UIProductWithQuantity

data class Category(
    val id: String,
    val title: String,
    var items: List<UIProductWithQuantity>,
    val allowAddingToCart: Boolean = true,
    val expandable: Boolean = true
)
