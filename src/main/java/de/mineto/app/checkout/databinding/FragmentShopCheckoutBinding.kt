/*
 * Looks up each view of the pickup checkout screen by id, once per inflated layout, and keeps them
 * as read-only properties. The included products row and contact fields are wrapped in their own
 * bindings. The private constructor leaves bind as the only way to build one, so every property
 * refers to a view that existed when bind ran.
 */
package de.mineto.app.checkout.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import checkout.R
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * The views of fragment_shop_checkout that the pickup checkout (ShopCheckoutFragment, binders.bindShopCheckout)
 * reads, with its included products row and contact fields.
 */
class FragmentShopCheckoutBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val content: ScrollView,
    val networkErrorView: NetworkErrorView,
    val loadingView: FrameLayout,
    val orderItems: ShopCheckoutOrderItemsBinding,
    val checkoutEmails: ShopCheckoutEmailsBinding,
    val pickupMarket: TextView,
    val timeslot: TextView,
    val paybackInputBtn: Button,
    val totalPrice: TextView,
    val orderButton: Button,
) {
    companion object {
        /**
         * Each lookup ends in !!, so a missing id throws NullPointerException. The root cast
         * throws ClassCastException unless the view is a LinearLayout. findViewById also matches
         * the view itself. The two included rows are found by id and handed to their own bind.
         */
        fun bind(view: View): FragmentShopCheckoutBinding = FragmentShopCheckoutBinding(
            view as LinearLayout,
            view.findViewById<Toolbar>(R.id.shopCheckoutToolbar)!!,
            view.findViewById<ScrollView>(R.id.shopCheckoutContent)!!,
            view.findViewById<NetworkErrorView>(R.id.shopCheckoutNetworkError)!!,
            view.findViewById<FrameLayout>(R.id.shopCheckoutLoading)!!,
            ShopCheckoutOrderItemsBinding.bind(view.findViewById(R.id.shopCheckoutOrderItems)!!),
            ShopCheckoutEmailsBinding.bind(view.findViewById(R.id.shopCheckoutEmails)!!),
            view.findViewById<TextView>(R.id.shopCheckoutMarket)!!,
            view.findViewById<TextView>(R.id.shopCheckoutTimeslot)!!,
            view.findViewById<Button>(R.id.shopCheckoutPaybackInput)!!,
            view.findViewById<TextView>(R.id.shopCheckoutTotal)!!,
            view.findViewById<Button>(R.id.shopCheckoutOrderButton)!!,
        )
    }
}
