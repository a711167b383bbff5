/*
 * Shows the recurring-payment options as a horizontal card carousel with a page indicator and
 * keeps it in step with the payment view model. init inflates the layout, puts a
 * PaymentOptionAdapter into the scroll view, then observes the view model's payment method list.
 * Each list change refreshes the adapter, restores the selected method's page and updates the
 * indicator. Each page change reports that page's method back through onSelectPaymentMethod. The
 * binding exists only after init has run with an attached fragment.
 */
package com.lorrilix.core.payment.recurring.option

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.payment.CardDiscreteScrollItemTransformer
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.payment.methods.PaymentMethod
import com.lorrilix.core.payment.methods.RecurringPaymentMethodAdapter
import com.lorrilix.core.payment.recurring.RecurringPaymentContentItem
import com.lorrilix.core.payment.recurring.RecurringPaymentFragment
import com.lorrilix.core.views.discrete_scrollview.DSVOrientation
import com.lorrilix.core.views.discrete_scrollview.DiscreteScrollView
import com.lorrilix.core.views.page_indicator.animation.type.PageIndicatorAnimationType
import resources.DrawableResources
import resources.IntegerRes
import resources.LayoutRes
import databinding.RecurringOptionBinding

class PaymentMethodsRecurringPaymentContentItem : RecurringPaymentContentItem() {

    private lateinit var binding: RecurringOptionBinding

    private var viewModel: PaymentViewModel? = null
    override val view: View
        get() { return binding.root }

    override fun init(fragment: RecurringPaymentFragment) {
        val context = fragment.context;
        // Without a context nothing is inflated and binding stays uninitialised.
        if (context == null) return

        // The callback reads viewModel when a choice is made, not now, so assigning viewModel
        // further down is still in time.
        val paymentOptionAdapter = PaymentOptionAdapter(object: PaymentOptionAdapter.AddablePaymentOptionListener {
            override fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod) {
                viewModel?.onSelectPaymentMethod(paymentMethod)
            }
        })
        binding = RecurringOptionBinding.bind(LayoutInflater.from(context).inflate(LayoutRes.recurring_option, null))

        binding.cardsView.apply {
            setOrientation(DSVOrientation.HORIZONTAL)
            setOffscreenItems(3)
            setOverScrollEnabled(false)
            setItemTransitionTimeMillis(resources.getInteger(IntegerRes.card_transition_time))
            itemTransformer = CardDiscreteScrollItemTransformer()
            addOnItemChangedListener(object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                    // The icon beside the indicator shows whether the current page is a registered
                    // card or the page of addable methods.
                    binding.lroCardPageIndicator.setSelection(adapterPosition)

                    if (viewHolder is RecurringPaymentMethodAdapter.RecurringPaymentMethodViewHolder) {
                        binding.lroAddableCardPageIndicatorImg.setImageResource(DrawableResources.recurringCardIcon)
                    }
                    else if (viewHolder is PaymentOptionAdapter.AddablePaymentOptionHolder) {
                        binding.lroAddableCardPageIndicatorImg.setImageResource(DrawableResources.addableCardIcon)
                    }
                    // For a registered page this is that card; for the addable page it is the
                    // adapter's remembered addable choice, and nothing is reported when that is
                    // null.
                    val paymentMethod = paymentOptionAdapter.getSelectedPaymentMethod(adapterPosition)
                    if (paymentMethod != null) {
                        viewModel?.onSelectPaymentMethod(paymentMethod)
                    }
                }
            })
            adapter = paymentOptionAdapter
        }

        viewModel = fragment.paymentViewModel
        viewModel?.paymentMethods?.observe(fragment, object: Observer<List<PaymentMethod>> {
            override fun onChanged(paymentmethods: List<PaymentMethod>) {
                paymentOptionAdapter.setPaymentMethods(paymentmethods)
                // Page 0 is used when no method is selected yet. Example: with registered A and B
                // plus addable C and D, a selected C maps to page 2, the single addable page, and
                // a selected B maps to page 1.
                var selectionPosition = 0
                viewModel?.selectedPaymentMethod?.value?.let { selectedCard ->
                    val visibleRegisteredCards = paymentmethods.filter { !it.addable }
                    selectionPosition = if (selectedCard.addable) visibleRegisteredCards.size else visibleRegisteredCards.indexOf(selectedCard)

                }
                binding.lroCardPageIndicator.count = paymentOptionAdapter.itemCount;
                // The indicator jumps to the restored page without animation, and the worm
                // animation is switched back on for later page changes.
                binding.lroCardPageIndicator.animationType = PageIndicatorAnimationType.NONE
                binding.lroCardPageIndicator.setSelected(selectionPosition)
                binding.lroCardPageIndicator.animationType = PageIndicatorAnimationType.WORM

                binding.cardsView.scrollToPosition(selectionPosition)

                // The indicator shows only with two or more pages, and the addable icon only when
                // one of those pages is the addable page.
                binding.lroCardPageIndicator.visibility = if (paymentOptionAdapter.itemCount > 1) View.VISIBLE else View.GONE
                binding.lroAddableCardPageIndicatorImg.visibility = if (paymentOptionAdapter.itemCount > 1  && paymentmethods.any{ it.addable }) View.VISIBLE else View.GONE
            }
        })
    }

    override fun collapseExtendedView() {

    }
}
