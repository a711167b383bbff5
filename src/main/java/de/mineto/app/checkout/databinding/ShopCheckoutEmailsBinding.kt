/*
 * Binds the contact block's root and its three text fields (email, repeated email, phone) by id. A
 * missing field throws NullPointerException from !!, and a root that is not a LinearLayout throws
 * ClassCastException.
 */
package de.mineto.app.checkout.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import checkout.R

/** The views of shop_checkout_emails (the pickup checkout's contact fields). */
class ShopCheckoutEmailsBinding private constructor(
    val root: LinearLayout,
    val checkoutEmail: EditText,
    val checkoutEmailRepeat: EditText,
    val phoneNumber: EditText,
) {
    companion object {
        fun bind(view: View): ShopCheckoutEmailsBinding = ShopCheckoutEmailsBinding(
            view as LinearLayout,
            view.findViewById<EditText>(R.id.shopCheckoutEmail)!!,
            view.findViewById<EditText>(R.id.shopCheckoutEmailRepeat)!!,
            view.findViewById<EditText>(R.id.shopCheckoutPhoneNumber)!!,
        )
    }
}
