package myproductsrouting

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.mineto.app.myproducts.R

/**
 * My products' way to a shopping list for a product. The app keeps one shopping list (its object store), so the
 * pick needs no page: that list is picked at once and handed to the asking screen ([ShoppingListPickerHost]).
 */
class MyProductsRouter(private val navController: NavController) {

    fun openShoppingListPicker(productId: String, productName: String, origin: MyProductsOrigin) {
        navController.currentBackStackEntry?.savedStateHandle?.set(
            SHOPPING_LIST_RESULT_KEY,
            bundleOf(KEY_LIST_ID to APP_SHOPPING_LIST_ID, KEY_LIST_NAME to null, KEY_PRODUCT_ID to productId)
        )
    }

    companion object {
        const val SHOPPING_LIST_RESULT_KEY = "MY_PRODUCTS_SHOPPING_LIST_RESULT_KEY"
        const val KEY_LIST_ID = "KEY_SHOPPING_LIST_ID"
        const val KEY_LIST_NAME = "KEY_SHOPPING_LIST_NAME"
        const val KEY_PRODUCT_ID = "KEY_SHOPPING_LIST_PRODUCT_ID"
        private const val APP_SHOPPING_LIST_ID = "shopping_list"

        /**
         * The purchased products' destination id (no graph holds it: nothing in the tree opens the screen).
         */
        fun purchasedProductsDestination(): Int = R.id.purchasedProducts
    }
}
