/*
 * Builds the recurring-payment card carousel, which combines a discrete scroll view of payment
 * methods, a page indicator and an image showing whether an addable method is in focus. init must
 * run before getView, because binding is assigned only there. User actions flow from adapter
 * callbacks and the item-change listener into the view model. Data flows from the view model's
 * paymentMethods observer back into the adapter, indicator and scroll position. Positions are
 * computed over a list with non-addable methods first, followed by addable ones.
 */
package com.mineto.digital.msco.core.payment.recurring.option

import android.view.LayoutInflater
import android.view.View
import com.mineto.digital.msco.core.databinding.MscoLayoutRecurringOptionBinding
import com.mineto.digital.msco.core.payment.CardDiscreteScrollItemTransformer
import com.mineto.digital.msco.core.payment.PaymentViewModel
import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import com.mineto.digital.msco.core.payment.methods.RecurringPaymentMethodAdapter
import com.mineto.digital.msco.core.payment.recurring.RecurringPaymentContentItem
import com.mineto.digital.msco.core.payment.recurring.RecurringPaymentFragment
import com.mineto.digital.msco.core.views.discrete_scrollview.DSVOrientation
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.core.views.page_indicator.animation.type.PageIndicatorAnimationType

class PaymentMethodsRecurringPaymentContentItem :
    RecurringPaymentContentItem() {

    /**
     * View binding with layout elements.
     */
    private lateinit var binding: MscoLayoutRecurringOptionBinding

    /**
     * Assigned only near the end of init. Callbacks created earlier read it through safe calls, so
     * they do nothing until it is set.
     */
    private var viewModel: PaymentViewModel? = null

    override fun getView(): View {
        return binding.root
    }

    override fun collapseExtendedView() {
        // NOP
    }

    override fun init(fragment: RecurringPaymentFragment) {
        // Returning here leaves binding unassigned, so a later getView call would throw
        // UninitializedPropertyAccessException.
        val context = fragment.context ?: return
        val adapter = PaymentOptionAdapter(
            object : PaymentOptionAdapter.AddablePaymentOptionListener {
                override fun setSelectedAddablePaymentOption(paymentMethod: PaymentMethod) {
                    viewModel?.onSelectPaymentMethod(paymentMethod)
                }
            },
            { clickedPaymentMethod ->
                val methodId = clickedPaymentMethod.id
                val selectedId = viewModel?.selectedPaymentMethod?.value?.id

                // Tapping the method that is already selected triggers its payment action. Tapping
                // any other method only scrolls the carousel to it.
                if (methodId == selectedId) {
                    viewModel?.doNextPaymentAction(clickedPaymentMethod.paymentAction)
                } else {
                    // For example, for [A addable, B, C] the order becomes [B, C, A], so clicking
                    // A yields position 2.
                    val position = viewModel?.paymentMethods?.value?.let { paymentMethods ->
                        val activePaymentMethods = paymentMethods.filter { !it.addable }
                        val addablePaymentMethods = paymentMethods.filter { it.addable }
                        val allPaymentMethods = activePaymentMethods + addablePaymentMethods
                        allPaymentMethods.indexOfFirst { clickedPaymentMethod.id == it.id }
                    }
                    // The position is null when there is no view model or no list, and -1 when the
                    // id is not found. In both cases no scroll happens.
                    if (position != null && position != -1) {
                        binding.lroCardDiscreteScrollView.smoothScrollToPosition(position)
                    }
                }
            }
        )

        val inflater = LayoutInflater.from(context)
        binding = MscoLayoutRecurringOptionBinding.bind(
            inflater.inflate(com.mineto.digital.msco.core.R.layout.msco_layout_recurring_option, null)
        )
        // Starts inactive until the first item-change event picks the image for the focused
        // holder.
        binding.lroAddableCardPageIndicatorImg.setMscoImage(MscoImage.ADDABLE_PAYMENT_METHOD_INDICATOR_INACTIVE)

        val cardDiscreteScrollView = binding.lroCardDiscreteScrollView

        cardDiscreteScrollView.apply {
            setOrientation(DSVOrientation.HORIZONTAL)
            setOffscreenItems(3)
            setOverScrollEnabled(false)
            setItemTransitionTimeMillis(
                this.resources.getInteger(
                    com.mineto.digital.msco.core.R.integer.sc_discrete_scrollview_item_transition_time_millis
                )
            )
            setItemTransformer(CardDiscreteScrollItemTransformer())
            // On each settled item, the page indicator follows the position and the image switches
            // by holder type. The method at that position then becomes the view model's selection
            // unless the adapter returns null.
            addOnItemChangedListener { holder, position ->
                binding.lroCardPageIndicator.setSelection(position)
                if (holder is RecurringPaymentMethodAdapter.RecurringPaymentMethodViewHolder) {
                    binding.lroAddableCardPageIndicatorImg.setMscoImage(MscoImage.ADDABLE_PAYMENT_METHOD_INDICATOR_INACTIVE)
                } else if (holder is PaymentOptionAdapter.AddablePaymentOptionHolder) {
                    binding.lroAddableCardPageIndicatorImg.setMscoImage(MscoImage.ADDABLE_PAYMENT_METHOD_INDICATOR_ACTIVE)
                }
                val selectedPaymentMethod = adapter.getSelectedPaymentMethod(position)
                if (selectedPaymentMethod != null) {
                    viewModel?.onSelectPaymentMethod(selectedPaymentMethod)
                }
            }
            setAdapter(adapter)
        }

        // Set after the adapter and listeners exist, so events fired before this point do not
        // reach the view model.
        viewModel = fragment.viewModel
        viewModel?.paymentMethods?.observe(fragment) { paymentMethods ->
            adapter.setPaymentMethods(paymentMethods)
            // With no selection the position is 0. Any addable selection maps to the first slot
            // after the active methods: with two active methods, that is 2. Otherwise it is the
            // selection's index among active methods, which is -1 if indexOf finds no equal
            // element.
            val position = with(viewModel) {
                if (this == null) {
                    0
                } else {
                    val setPosition = selectedPaymentMethod?.value
                    if (setPosition == null) {
                        0
                    } else {
                        val activePaymentMethods = paymentMethods.filter { !it.addable }
                        if (setPosition.addable) {
                            activePaymentMethods.size
                        } else {
                            activePaymentMethods.indexOf(setPosition)
                        }
                    }
                }
            }
            binding.lroCardPageIndicator.apply {
                setCount(adapter.itemCount)
                // Animation is switched off while jumping to the restored position and then set to
                // WORM for later user scrolling.
                setAnimationType(PageIndicatorAnimationType.NONE)
                setSelected(position)
                setAnimationType(PageIndicatorAnimationType.WORM)
            }
            // Uses a non-smooth jump so the restored selection appears without an animated scroll.
            binding.lroCardDiscreteScrollView.scrollToPosition(position)

            // The indicator is hidden when there is only a single card.
            binding.lroCardPageIndicator.visibility =
                if (adapter.itemCount > 1) View.VISIBLE else View.GONE
            // The addable image appears only when there are several cards and at least one of them
            // is addable.
            binding.lroAddableCardPageIndicatorImg.visibility =
                if (adapter.itemCount > 1 && paymentMethods.any { it.addable }) View.VISIBLE else View.GONE
        }
    }
}
