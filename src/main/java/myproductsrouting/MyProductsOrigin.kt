package myproductsrouting

/**
 * The my products screen a shopping list pick was asked from.
 */
enum class MyProductsOrigin {
    MyProductsPurchasedProducts
}
