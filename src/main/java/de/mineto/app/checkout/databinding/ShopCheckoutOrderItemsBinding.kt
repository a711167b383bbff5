/*
 * Binds the products row's root and its RecyclerView by id. !! throws NullPointerException when
 * the list is missing, and the cast fails unless the root is a LinearLayout.
 */
package de.mineto.app.checkout.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import checkout.R

/** The views of shop_checkout_order_items (the pickup checkout's products row). */
class ShopCheckoutOrderItemsBinding private constructor(
    val root: LinearLayout,
    val products: RecyclerView,
) {
    companion object {
        fun bind(view: View): ShopCheckoutOrderItemsBinding = ShopCheckoutOrderItemsBinding(
            view as LinearLayout,
            view.findViewById<RecyclerView>(R.id.shopCheckoutProducts)!!,
        )
    }
}
