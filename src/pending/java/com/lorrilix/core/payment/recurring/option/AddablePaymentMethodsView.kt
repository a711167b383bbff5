/*
 * Shows a row of payment method tiles and keeps exactly one of them marked as selected. setContent
 * rebuilds every tile from the list and marks the one whose id matches selection. Tapping a tile
 * reselects across all the tiles and then passes the chosen PaymentMethod to listener.
 */
package com.lorrilix.core.payment.recurring.option

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

import com.lorrilix.core.payment.methods.PaymentMethod

class AddablePaymentMethodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: AddablePaymentMethodsListener? = null

    fun setContent(methods: List<PaymentMethod>, selection: PaymentMethod) {
        removeAllViews()

        methods.forEach { method ->
            val paymentMethodView = AddablePaymentMethodItemView(context)
            paymentMethodView.setContent(method)
            // Matching is by id. If no method matches selection, no tile starts out selected.
            paymentMethodView.select(method.id == selection.id)
            // With only one method there is nothing to choose, so the checkmark is hidden.
            paymentMethodView.showSelection = methods.size > 1
            paymentMethodView.listener = object : AddablePaymentMethodItemView.AddablePaymentMethodItemListener {
                override fun onSelected(paymentMethodId: String) {
                    // Every child is an AddablePaymentMethodItemView because setContent adds only
                    // those. Only the tapped tile becomes selected, and the others get their click
                    // listeners back.
                    children.forEach { view ->
                        (view as AddablePaymentMethodItemView).select(view.paymentMethodId == paymentMethodId)
                    }
                    listener?.onSelect(method)
                }
            }

            // Width 0 with weight 1 splits the row evenly among the tiles when the layout is
            // horizontal.
            addView(paymentMethodView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    interface AddablePaymentMethodsListener {
        fun onSelect(paymentMethod: PaymentMethod)
    }
}
