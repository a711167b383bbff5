/*
 * Pairs a Category with an integer level; equality compares both fields.
 */
package app.shop.search2

import app.shop.model.Category

data class CategorySearchResult(val categoryLevel: Int, val category: Category)
