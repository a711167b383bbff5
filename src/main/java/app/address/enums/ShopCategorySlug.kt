/*
 * Gives a category slug string its own type, apart from plain strings.
 */
package app.address.enums

@JvmInline
value class ShopCategorySlug(val value: String)
