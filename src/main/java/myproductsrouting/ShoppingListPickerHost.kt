package myproductsrouting

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen that asks for a shopping list to put a product on ([MyProductsRouter.openShoppingListPicker]) and takes
 * the pick: the list's id, its name (may be missing) and the product's id.
 */
interface ShoppingListPickerHost {

    fun setShoppingListResultListener(fragment: Fragment, listener: (String, String?, String) -> Unit) {
        val handle = fragment.findNavController().currentBackStackEntry?.savedStateHandle ?: return
        handle.getLiveData<Bundle>(MyProductsRouter.SHOPPING_LIST_RESULT_KEY).observe(fragment.viewLifecycleOwner) { result ->
            // Taken once: a pick is not handed over again when the view is created anew.
            handle.remove<Bundle>(MyProductsRouter.SHOPPING_LIST_RESULT_KEY) ?: return@observe
            listener(
                result.getString(MyProductsRouter.KEY_LIST_ID).orEmpty(),
                result.getString(MyProductsRouter.KEY_LIST_NAME),
                result.getString(MyProductsRouter.KEY_PRODUCT_ID).orEmpty()
            )
        }
    }
}
