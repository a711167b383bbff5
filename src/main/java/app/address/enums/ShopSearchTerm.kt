/*
 * Wraps a search term string; emptyTerm returns a new term with no text.
 */
package app.address.enums

@JvmInline
value class ShopSearchTerm(val value: String) {
    companion object {
        val emptyTerm: ShopSearchTerm
            get() {
                return ShopSearchTerm("")
            }
    }
}
