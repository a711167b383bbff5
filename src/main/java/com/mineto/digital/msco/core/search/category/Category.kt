/*
 * Groups products under an id and title; by default a category allows cart adds and expanding.
 */
package com.mineto.digital.msco.core.search.category

import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity

data class Category(
    val id: String,
    val title: String,
    var items: List<UIProductWithQuantity>,
    val allowAddingToCart: Boolean = true,
    val expandable: Boolean = true
)
