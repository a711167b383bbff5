package com.mineto.digital.msco.core.payment.recurring.option

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutAddablePaymentMethodCardBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutPayAtCashRegisterPaymentMethodCardBinding
import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.payment.methods.PayAtCashRegisterPaymentMethod
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.core.payment.methods.RecurringPaymentMethodAdapter
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider

/**
 * Adapter extension of Recurring payment options.
 *
 * It will manage the list of all available payments, current recurring,
 * and selectable payment options.
 *
 * @property addablePaymentOptionListener Listener that notifies the selected selectable payment.
 * @property onPaymentMethodClick Listener invoked when a payment method is clicked.
 */
class PaymentOptionAdapter(
    private val addablePaymentOptionListener: AddablePaymentOptionListener,
    private val onPaymentMethodClick: (PaymentMethod) -> Unit = {}
) :
    RecurringPaymentMethodAdapter(null, false, false, onPaymentMethodClick) {

    private var addablePaymentMethods = listOf<PaymentMethod>()
    private var selectedAddablePaymentMethod: PaymentMethod? = null

    // Stable ids must be enabled before the adapter gets observers, and RecyclerView throws if
    // this changes later. Doing it here keeps that rule.
    init {
        setHasStableIds(true)
    }

    // A negative result marks a recurring row. Zero or more points into the single addable row.
    private fun getAddableTypeIndex(position: Int): Int {
        return position - recurringPaymentMethods.size
    }

    private fun isRecurringMethod(position: Int) = getAddableTypeIndex(position) < 0

    // Only position == recurringPaymentMethods.size is a real addable row, so this returns the
    // first addable method for it. For example, with 3 recurring and 2 addable methods, position 3
    // gives index 0.
    fun getItem(position: Int): PaymentMethod {
        val index = if (isRecurringMethod(position)) {
            return recurringPaymentMethods[position]
        } else {
            getAddableTypeIndex(position)
        }
        return addablePaymentMethods[index]
    }

    // All addable payment methods share a single row.
    override fun getItemCount(): Int = recurringPaymentMethods.size + if (addablePaymentMethods.isNotEmpty()) 1 else 0

    // The addable row's stable id comes from its first addable method, so the row keeps its id
    // while the user changes the selection inside it.
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    override fun getItemViewType(position: Int): Int = when {
        // This is the same test as position < recurringPaymentMethods.size. Every later position
        // is the one shared addable row.
        position <= recurringPaymentMethods.size - 1 ->
            when (recurringPaymentMethods[position].type) {
                PaymentType.PAY_AT_CASH_REGISTER -> PAY_AT_CASH_REGISTER_TYPE
                else -> RECURRING_TYPE
            }
        else -> ADDABLE_TYPE
    }

    // For the addable row this returns the choice made inside that row, or null when no addable
    // methods are set.
    fun getSelectedPaymentMethod(position: Int): PaymentMethod? =
        if (isRecurringMethod(position)) {
            recurringPaymentMethods[position]
        } else {
            selectedAddablePaymentMethod
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ADDABLE_TYPE -> {
                holder as AddablePaymentOptionHolder
                // Local copies let the holder bind the lists as they are now, even if
                // setPaymentMethods replaces the fields later.
                val addablePaymentMethods = addablePaymentMethods
                val selectedAddablePaymentMethod = selectedAddablePaymentMethod
                // Indexing [0] is safe because the addable row only exists when
                // addablePaymentMethods is not empty.
                holder.bindTo(addablePaymentMethods,
                    selectedAddablePaymentMethod ?: addablePaymentMethods[0],
                    object :
                        AddablePaymentOptionListener {
                        // The choice is stored in the adapter before the outer listener hears of
                        // it. Then getSelectedPaymentMethod and any rebind show the same
                        // selection, without needing a notify.
                        override fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod) {
                            this@PaymentOptionAdapter.selectedAddablePaymentMethod = paymentMethod
                            addablePaymentOptionListener.setSelectedAddablePaymentOption(paymentMethod)
                        }
                    }
                )
            }
            PAY_AT_CASH_REGISTER_TYPE -> {
                holder as PayAtCashRegisterPaymentOptionHolder
                holder.bindTo(recurringPaymentMethods[position])
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ADDABLE_TYPE -> AddablePaymentOptionHolder(
            MscoLayoutAddablePaymentMethodCardBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
        PAY_AT_CASH_REGISTER_TYPE -> PayAtCashRegisterPaymentOptionHolder(
            MscoLayoutPayAtCashRegisterPaymentMethodCardBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>) {
        // Every method ends up in exactly one of the two lists, according to its addable flag.
        recurringPaymentMethods = paymentMethods.filterNot { it.addable }
        addablePaymentMethods = paymentMethods.filter { it.addable }
        // Each new list keeps the current selection when it is still present, otherwise it falls
        // back to the first addable method, or to null when there is none.
        this.selectedAddablePaymentMethod = addablePaymentMethods.firstOrNull { it.id == selectedAddablePaymentMethod?.id }
            ?: addablePaymentMethods.firstOrNull()

        // Both lists and the row count may change, so the whole data set is reported as changed.
        notifyDataSetChanged()
    }

    /**
     * Holder for the addable payment option.
     *
     * @property binding View binding.
     */
    inner class AddablePaymentOptionHolder(private val binding: MscoLayoutAddablePaymentMethodCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds its values to the view.
         *
         * @param items The list of addable payment methods.
         * @param selection The selected payment option.
         * @param listener Listener that notifies the selected addable payment option.
         */
        fun bindTo(
            items: List<PaymentMethod>,
            selection: PaymentMethod,
            listener: AddablePaymentOptionListener
        ) {
            binding.lapoiAddableView.setContent(items, selection)
            binding.lapoiAddableView.listener = object : AddablePaymentMethodsView.AddablePaymentMethodsListener {
                override fun onClick(method: PaymentMethod) {
                    // A click is forwarded only when the row holds a single addable method, and it
                    // always forwards that one method. With more methods, choosing goes through
                    // onSelect instead.
                    if (items.size == 1) {
                        onPaymentMethodClick(items.first())
                    }
                }

                override fun onSelect(method: PaymentMethod) {
                    listener.setSelectedAddablePaymentOption(method)
                }
            }
        }
    }

    /**
     * View holder for Pay at cash register payment method.
     *
     * @property binding View binding.
     */
    inner class PayAtCashRegisterPaymentOptionHolder(private val binding: MscoLayoutPayAtCashRegisterPaymentMethodCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Determines the type of background image of [AvailableCashRegisterTypes].
         *
         * @param availableCashRegisterTypes The type of method available.
         * @return MscoImage the available image.
         */
        private fun getBackgroundImage(availableCashRegisterTypes: AvailableCashRegisterTypes) =
            when (availableCashRegisterTypes) {
                AvailableCashRegisterTypes.ONLY_CASH_REGISTER ->
                    MscoImage.PAY_AT_CASH_REGISTER_PAYMENT_METHOD
                AvailableCashRegisterTypes.ONLY_EXIT_TERMINAL ->
                    MscoImage.PAY_AT_EXIT_TERMINAL_PAYMENT_METHOD
                AvailableCashRegisterTypes.CASH_REGISTER_AND_EXIT_TERMINAL ->
                    MscoImage.PAY_AT_CASH_REGISTER_OR_EXIT_TERMINAL_PAYMENT_METHOD
            }

        /**
         * Determines the title according to its type fo available payment.
         *
         * @param availableCashRegisterTypes The type of method available.
         * @return [Int] the text resource id.
         */
        private fun getTitle(availableCashRegisterTypes: AvailableCashRegisterTypes) =
            when (availableCashRegisterTypes) {
                AvailableCashRegisterTypes.ONLY_CASH_REGISTER ->
                    R.string.sc_payment_type_pay_at_cash_register
                AvailableCashRegisterTypes.ONLY_EXIT_TERMINAL ->
                    R.string.sc_payment_type_pay_at_exit_terminal
                AvailableCashRegisterTypes.CASH_REGISTER_AND_EXIT_TERMINAL ->
                    R.string.sc_payment_type_pay_at_cash_register_or_exit_terminal
            }

        /**
         * Resolves the color of title, depending of its type of [AvailableCashRegisterTypes].
         *
         * @param availableCashRegisterTypes The type of method available.
         * @return [Int] the color integer.
         */
        private fun getTitleColor(availableCashRegisterTypes: AvailableCashRegisterTypes) = ContextCompat.getColor(
            binding.root.context,
            when (availableCashRegisterTypes) {
                // Only ONLY_CASH_REGISTER gets its own title colour. Both exit-terminal variants
                // show white text.
                AvailableCashRegisterTypes.ONLY_CASH_REGISTER ->
                    R.color.sc_pay_at_cash_register_payment_method_title
                else ->
                    android.R.color.white
            }
        )

        /**
         * Binds its values to the view.
         *
         * @param paymentMethod PaymentMethod to populate the view.
         */
        fun bindTo(paymentMethod: PaymentMethod) {
            // Title, colour and background are set only for a PayAtCashRegisterPaymentMethod. The
            // click handler below is attached for any method.
            if (paymentMethod is PayAtCashRegisterPaymentMethod) {
                with(binding) {
                    containerFrameLayout.setBackgroundResource(
                        MscoImageProvider.instance
                            .getImageResId(getBackgroundImage(paymentMethod.availableCashRegisterTypes))
                    )
                    titleTextView.setText(getTitle(paymentMethod.availableCashRegisterTypes))
                    titleTextView.setTextColor(getTitleColor(paymentMethod.availableCashRegisterTypes))
                }
            }
            binding.pacCard.setOnClickListener { onPaymentMethodClick(paymentMethod) }
        }
    }

    /**
     * Listener with the selected addable payment method.
     */
    interface AddablePaymentOptionListener {

        /**
         * Sets the selected addable payment option.
         */
        fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod)
    }

    // These values must stay distinct, because getItemViewType and onCreateViewHolder dispatch on
    // them. RECURRING_TYPE is handed on to the base adapter.
    companion object {
        /**
         * Recurring payment identification.
         */
        const val RECURRING_TYPE = 0
        /**
         * Addable payment identification.
         */
        const val ADDABLE_TYPE = 1
        /**
         * Cash at cash register identification.
         */
        const val PAY_AT_CASH_REGISTER_TYPE = 2
    }
}
