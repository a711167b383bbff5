/*
 * Adapts a list of payment methods for the carousel: each non-addable method gets its own page and
 * all addable methods share one last page. setPaymentMethods splits the incoming list, keeps or
 * resets the remembered addable choice and redraws everything. Positions below the registered
 * count map to registered methods, and the next position is the addable page. That page's holder
 * lists every addable method and reports a pick both to the stored choice and to the listener
 * passed in. Pay-at-cash-register methods get their own layout and no binding.
 */
package com.lorrilix.core.payment.recurring.option

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.payment.methods.PaymentMethod
import com.lorrilix.core.payment.methods.RecurringPaymentMethodAdapter
import resources.IdRes
import resources.LayoutRes

class PaymentOptionAdapter(private val addablePaymentOptionListener: AddablePaymentOptionListener) : RecurringPaymentMethodAdapter(null, false, false) {

    companion object {
        const val RECURRING_TYPE = 0
        const val ADDABLE_TYPE = 1
        const val PAY_AT_CASH_REGISTER_TYPE = 2
    }

    interface AddablePaymentOptionListener {
        fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod)
    }

    init { setHasStableIds(true) }

    private var addablePaymentMethods: List<PaymentMethod> = ArrayList()
    private var selectedAddablePaymentMethod: PaymentMethod? = null
    private fun getAddableTypeIndex(rawPosition: Int): Int {
        // Example: with 3 registered methods, position 3 gives 0, the addable page, and positions
        // 0 to 2 give negative values.
        return rawPosition - recurringPaymentMethods.size
    }
    private fun isRecurringMethod(position: Int): Boolean {
        return getAddableTypeIndex(position) < 0
    }
    // All addable methods share a single page after the recurring ones
    override fun getItemCount(): Int {
        return recurringPaymentMethods.size + if (addablePaymentMethods.isNotEmpty()) 1 else 0
    }

    /**
     * Stable ids come from the hash of the method id; the addable page takes the id of the first
     * addable method.
     */
    override fun getItemId(position: Int): Long { return getItem(position).id.hashCode().toLong() }

    fun getItem(position: Int) : PaymentMethod {
        return if (isRecurringMethod(position)) {
            recurringPaymentMethods[position]
        }
        else addablePaymentMethods[getAddableTypeIndex(position)]
    }
    /**
     * Unlike getItem, the addable page yields the user's chosen addable method rather than the
     * first one.
     */
    fun getSelectedPaymentMethod(position: Int) : PaymentMethod? {
        return if (isRecurringMethod(position)) {
            recurringPaymentMethods[position]
        }
        else selectedAddablePaymentMethod
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Same split as isRecurringMethod: indices below the registered count are registered
            // methods.
            position <= recurringPaymentMethods.size - 1 -> {
                when (recurringPaymentMethods[position].type) {
                    PaymentType.PAY_AT_CASH_REGISTER -> {
                        PAY_AT_CASH_REGISTER_TYPE
                    } else -> {
                        RECURRING_TYPE
                    }
                }
            } else -> {
                ADDABLE_TYPE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PAY_AT_CASH_REGISTER_TYPE -> PayAtCashRegisterPaymentOptionHolder(parent = parent)
            ADDABLE_TYPE -> AddablePaymentOptionHolder(parent = parent)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            ADDABLE_TYPE -> {
                (holder as AddablePaymentOptionHolder).bindTo(addablePaymentMethods, selectedAddablePaymentMethod ?: addablePaymentMethods[0], object : AddablePaymentOptionListener {
                    override fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod) {
                        selectedAddablePaymentMethod = paymentMethod;
                        addablePaymentOptionListener.setSelectedAddablePaymentOption(paymentMethod)
                    }
                })
            }
            // This page has nothing to bind beyond its inflated layout.
            PAY_AT_CASH_REGISTER_TYPE -> { }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }

    }


    fun setPaymentMethods(paymentMethods: List<PaymentMethod>) {
        recurringPaymentMethods = paymentMethods.filter { !it.addable }
        addablePaymentMethods = paymentMethods.filter { it.addable }
        // Every new list keeps the addable choice while it is still offered, else resets it to the
        // first addable method, or null when there is none.
        selectedAddablePaymentMethod = addablePaymentMethods.firstOrNull { it.id == selectedAddablePaymentMethod?.id } ?: addablePaymentMethods.firstOrNull();
        // A full refresh is needed because both lists and the page count can change at once.
        notifyDataSetChanged()
    }
    class AddablePaymentOptionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.addable_payment_option, parent, false))
    {
        /**
         * Content and listener are set again on every bind, so a recycled holder reports to the
         * callback of its current bind.
         */
        fun bindTo(items: List<PaymentMethod>, selection: PaymentMethod, listener: AddablePaymentOptionListener) {

            itemView.findViewById<AddablePaymentMethodsView>(IdRes.addablePaymentMethods).setContent(items, selection)
            itemView.findViewById<AddablePaymentMethodsView>(IdRes.addablePaymentMethods).listener = object : AddablePaymentMethodsView.AddablePaymentMethodsListener {
                override fun onSelect(method: PaymentMethod) {
                    listener.setSelectedAddablePaymentOption(method)
                }
            }
        }
    }
    class PayAtCashRegisterPaymentOptionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.pay_at_cash_register_option, parent, false))
}
