/*
 * Orders products so that those with a discount rate come before those without, and among
 * discounted ones the higher parsed rate comes first. Rates are compared as whole numbers after
 * removing "%".
 */
package app.search.suggestions

import shop.catalog.Product

class DiscountComparator : Comparator<Product> {

    private fun compareDiscount(
        product1: Product,
        product2: Product
    ): Int {
        var result = 0
        if (product1.discount?.discountRate != null) {
            result = if (product2.discount?.discountRate == null) {
                -1
            } else {
                val discountInt =
                    product1.discount?.discountRate?.replace("%", "")?.toIntOrNull()
                val comparable =
                    product2.discount?.discountRate?.replace("%", "")?.toIntOrNull()
                // Compares product2 against product1 to sort in descending order: "20%" against
                // "10%" gives 10.compareTo(20) = -1, so product1 comes first. An unparsable rate
                // on product2 yields 1, and one on product1 counts as -1.
                comparable?.compareTo(discountInt ?: -1) ?: 1
            }
        } else if (product2.discount?.discountRate != null) {
            result = 1
        }
        return result
    }

    override fun compare(product1: Product, product2: Product): Int {
        var resultCompare = compareDiscount(product1, product2)

        return resultCompare
    }

}
