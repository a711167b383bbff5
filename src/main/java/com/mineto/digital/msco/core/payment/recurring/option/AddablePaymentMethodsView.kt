/*
 * Shows a row of equally wide item views, one per payment method, and marks the item whose id
 * matches the current selection. setContent rebuilds the whole row. Each item's callbacks pass the
 * PaymentMethod captured for that item to the single outer listener, not the id string the item
 * reports.
 */
package com.mineto.digital.msco.core.payment.recurring.option

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.mineto.digital.msco.core.payment.methods.PaymentMethod

class AddablePaymentMethodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var listener: AddablePaymentMethodsListener? = null

    fun setContent(methods: List<PaymentMethod>, selection: PaymentMethod) {
        // Clearing first keeps repeated calls from stacking items and leaves only item views as
        // children, which the cast in onSelected relies on.
        removeAllViews()
        methods.forEach { paymentMethod ->
            val item = AddablePaymentMethodItemView(context).apply {
                setContent(paymentMethod)
                select(paymentMethod.id == selection.id)
                // With a single method the selection indicator is hidden, since there is nothing
                // to choose between.
                showSelection = methods.size > 1
                listener = object : AddablePaymentMethodItemView.AddablePaymentMethodItemListener {

                    override fun onClick(paymentMethodId: String) {
                        this@AddablePaymentMethodsView.listener?.onClick(paymentMethod)
                    }

                    override fun onSelected(paymentMethodId: String) {
                        // Every sibling is re-marked, so only items whose id equals the chosen id
                        // stay selected and the previous choice is cleared.
                        this@AddablePaymentMethodsView.children.forEach {
                            val itemView = it as AddablePaymentMethodItemView
                            itemView.select(itemView.paymentMethodId == paymentMethodId)
                        }
                        this@AddablePaymentMethodsView.listener?.onSelect(paymentMethod)
                    }
                }
            }
            // Zero width with weight 1 splits the row evenly: for example, three methods each take
            // a third.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    interface AddablePaymentMethodsListener {
        fun onSelect(method: PaymentMethod)
        fun onClick(method: PaymentMethod)
    }
}
